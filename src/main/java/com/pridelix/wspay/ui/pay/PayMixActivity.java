/*
 * Hosts the payment screen. onCreate reads the order and the third-party package name from the
 * Intent, and initViews fills in the name, price and icon, builds one tab per pay channel and
 * shows the default channel's fragment. Tabs map by index to payModes, and showFragment keeps one
 * fragment per channel type, hiding the others rather than removing them, so each keeps its loaded
 * state. The cancel button and the Back key both open the abandon dialog, whose OK listener reads
 * orderInfo and activityContext to cancel the order and then finish.
 */
package com.pridelix.wspay.ui.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelix.wspay.ResColor;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.pay.model.OrderCreateEntity;
import com.pridelix.wspay.pay.model.OrderCreateRevalEntity;
import com.pridelix.wspay.pay.model.OrderQueryEntity;
import com.pridelix.wspay.core.pay.PayChannel;
import com.pridelix.wspay.ui.view.SlideTab;
import com.pridelix.wspay.ui.view.TabChangeListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 支付方式界面
 */

public class PayMixActivity extends FragmentActivity implements View.OnClickListener,
        TabChangeListener {
    /**
     * Set to this in onCreate; AbandonConfirmListener passes it to PayController.cancelOrder.
     */
    Context activityContext;

    private Fragment currentFragment; // 当前显示的fragment

    /**
     * Maps each channel type to its fragment; showFragment fills it the first time a channel is
     * shown.
     */
    private Map fragmentMap = new HashMap(); // 存放的fragment

    private TextView nameText; // 名称的textview
    private TextView moneyText; // 价格的textview
    private Button payCancelButton; // 取消按钮
    private ImageView payIcon; // 图标
    private FillPageView fillPageView; // FillPageView
    private OrderCreateEntity orderEntity; // 订单初始化信息
    /**
     * Holds only the order code from the create result; AbandonConfirmListener reads it and falls
     * back to an empty code when the object or its code is missing.
     */
    OrderQueryEntity orderInfo; // 查询订单状态的信息
    private OrderCreateRevalEntity orderCreateResult; // 创建订单结果
    private List payModes; // 支付方式
    private String thirdPackageName; // 第三方的包名

    private SlideTab slideTab;

    private boolean debugMode = false; // 是否调试模式

    /**
     * The tab index is used directly as an index into payModes, which lines up because initViews
     * builds the tab names from the same channel list in the same order.
     */
    private void selectPayMode(int position, List<PayChannel> payModes) {
        showFragment(payModes.get(position).getChannelType(), payModes.get(position).getMode());
    }

    /**
     * payMode is the channel type and the cache key. payModeType chooses the fragment kind,
     * "CLICK" or "SCAN". A fragment is added to view_pager only on its first show.
     */
    private void showFragment(String payMode, String payModeType) {
        Fragment fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = (Fragment) fragmentMap.get(payMode);
        if (fragment == null) {

            switch (payModeType) {

                case "CLICK": // Fragment为点播支付的界面
                    fragment = GuangdianPayFragment.newInstance(payMode, orderEntity.getAppKey(), orderCreateResult.getOrderCode());
                    break;
                case "SCAN": // Fragment为扫码支付的界面
                    fragment = PayModeOthersFragment.newInstance(payMode, orderEntity.getAppKey(), "1".equals(orderCreateResult.getIsTest()), orderCreateResult.getOrderCode());
                    break;
            }
            ft.add(ResId.view_pager, fragment, null);
            fragmentMap.put(payMode, fragment);
        }
        // Hiding instead of removing keeps each fragment's views and query result; selecting the
        // current tab again hides and then shows the same fragment.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        currentFragment = fragment;
        ft.show(currentFragment);
        ft.commit();
    }

    /**
     * An unknown package is only logged through printStackTrace, and payIcon keeps whatever image
     * the layout gives it.
     */
    private void loadAppIcon(String packageName) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            Drawable applicationIcon = packageInfo.applicationInfo.loadIcon(pm);
            payIcon.setImageDrawable(applicationIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        int position = 0;
        slideTab = (SlideTab) findViewById(ResId.tab_view);
        slideTab.setOnTabChangeListener(this);
        slideTab.setOnFocusChangeListener(new TabFocusListener(this));
        slideTab.setFocusable(true);
        slideTab.requestFocus();
        nameText = (TextView) findViewById(ResId.tv_pop_pay_name);
        moneyText = (TextView) findViewById(ResId.tv_pop_pay_money);
        payCancelButton = (Button) findViewById(ResId.btn_pop_pay_cancel);
        payCancelButton.setOnClickListener(this);
        payIcon = (ImageView) findViewById(ResId.iv_pay_icon);
        fillPageView = (FillPageView) findViewById(ResId.fillPageView_pay_mode_apli);
        // The fill page is visible from here until the tabs are set at the end of this method.
        fillPageView.setVisibility(View.VISIBLE);
        // 获取支付的请求信息
        if (orderEntity != null) {
            nameText.setText(orderEntity.getProName());
            moneyText.setText(orderEntity.getPrice());
            // 设置图标
            loadAppIcon(thirdPackageName);
            // Appends the yuan sign "元" to the price, then colors the number and shrinks the
            // suffix to size 27; for price "9.9" the text is "9.9元", colored over [0,3) and sized
            // 27 over [3,4).
            String payPrice;
            payPrice = orderEntity.getPrice() + "元";
            SpannableString spannableString = new SpannableString(payPrice);
            spannableString.setSpan(new AbsoluteSizeSpan(27), orderEntity.getPrice().length(), payPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ResColor.pay_txt_price)), 0, orderEntity.getPrice().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            moneyText.setText(spannableString);

        }

        // This extra must be present in the Intent, because orderInfo, the channel list and the
        // default channel all come from it.
        orderCreateResult = (OrderCreateRevalEntity) getIntent().getSerializableExtra("OrderCreateResEntity");

        this.orderInfo = new OrderQueryEntity();
        orderInfo.setOrderCode(orderCreateResult.getOrderCode());
        Logger.debug("PayMixActivity", "--------------" + orderInfo.toString());

        List<String> itemList = new LinkedList<String>();
        payModes = orderCreateResult.getChannels();
        // A test order ("1") gets a single tab and the "test" fragment in SCAN mode, which also
        // receives isTest true.
        if ("1".equals(orderCreateResult.getIsTest())) {
            // 支付方式为测试的
            itemList.add("全额免单");
            showFragment("test", "SCAN");
        } else {
            String defaultChannelType = orderCreateResult.getDefaultChannelType(); // 默认勾选的制定的支付方式
            int index = 0;
            // position ends at the index of the last channel whose type equals defaultChannelType,
            // or 0 if none does; with types A, B, C and default B it is 1.
            for (PayChannel payChannel : (List<PayChannel>) orderCreateResult.getChannels()) {
                itemList.add(payChannel.getName());

                // 处理默认支付方式

                position = defaultChannelType.equals(payChannel.getChannelType()) ? index : position;
                index++;
            }
            showFragment(defaultChannelType, ((PayChannel) orderCreateResult.getChannels().get(position)).getMode());

        }
        Logger.info("PayMixActivity", "-createOrder-onJsonSuccess-index = " + position);

        // The tab bar starts on position, matching the fragment just shown.
        slideTab.setTabs(itemList, position);
        fillPageView.setVisibility(View.GONE);
    }

    /**
     * 放弃支付的Dialog
     */
    private void showAbandonDialog() {
        final PaySuccessDialog dialog = new PaySuccessDialog(this);
        dialog.getTitleView().setText("是否放弃本次支付？");
        dialog.getCancelButton().setText("取消");
        dialog.getOkButton().setText("确定");
        // OK runs AbandonConfirmListener, which cancels the order and finishes; Cancel only
        // dismisses.
        dialog.getOkButton().setOnClickListener(new AbandonConfirmListener(this, dialog));
        dialog.getCancelButton().setOnClickListener(new AbandonCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * tab点击回调
     * @param currentItem
     */
    @Override
    public void onTabSelected(int currentItem) {
        Logger.info("PayMixActivity", "onTabChange index = " + currentItem);
        selectPayMode(currentItem, payModes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResId.btn_pop_pay_cancel) {
            showAbandonDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_pay_mix);
        activityContext = this;
        // 获取跳转过来传递过来的数据
        orderEntity = (OrderCreateEntity) getIntent().getSerializableExtra("entity");
        thirdPackageName = getIntent().getStringExtra("thirdPackageName"); // 第三方包名
        debugMode = getIntent().getBooleanExtra("isDebug", false);
        // initViews runs after the extras are read, because it uses orderEntity and
        // thirdPackageName.
        initViews();

    }


    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        // Back never closes the activity directly; the abandon dialog's OK is the path that
        // finishes it.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            showAbandonDialog();
            // 由放弃支付的对话框决定是否关闭界面
            return true;
        }

        // Up moves focus to the tab bar, and the event still goes on to super.
        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP) {
            slideTab.requestFocus(View.FOCUS_UP, null);
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The cancel button is made focusable again on every window focus change, whether focus is
        // gained or lost.
        payCancelButton.setFocusable(true);
    }
}
