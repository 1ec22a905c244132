/*
 * Shows one CLICK-mode pay channel and runs its payment. onCreateView reads payMode, appKey and
 * orderCode from the arguments that newInstance set, looks up the views and calls queryPayInfo;
 * QueryOrderCallback then either shows the fail view or stores queryResult and calls fillPayInfo.
 * The confirm button goes through PayClickListener and the children lock to showConfirmDialog,
 * whose OK starts the charge, and a successful charge reaches showSuccessDialog through
 * PayResultCallback. The listener and callback classes share state by reading and writing this
 * fragment's package-private fields.
 */
package com.pridelix.wspay.ui.pay;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridelix.wspay.ResColor;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.childlock.ChildrenLockListener;
import com.pridelix.wspay.pay.model.PayController;
import com.pridelix.wspay.pay.model.PayResult;

import java.util.Map;
import java.util.Set;

public class GuangdianPayFragment extends Fragment {

    private View rootView = null;

    /**
     * Set from getActivity() in onCreateView; QueryOrderCallback casts it to Activity and
     * fillPayInfo inflates and builds views with it.
     */
    Context context;

    ProgressBar progressBar;
    /**
     * Made invisible by QueryOrderCallback on error and visible on success, together with
     * clickLayout.
     */
    RelativeLayout contentLayout;
    // 支付信息布局
    LinearLayout infoLayout;
    // 点击到支付界面
    RelativeLayout clickLayout;
    // 加载失败的view
    View failView;
    // 加载失败的的按钮
    Button retryButton;
    // 确定支付的button
    private Button confirmButton;
    // 提示的textview
    private TextView hintText;
    // 提醒的textview
    private TextView reminderText;
    // 当前界面的支付渠道、appKey、订单号
    String payMode, appKey, orderCode;

    // 查询到的支付信息
    PayResult queryResult;

    /**
     * Guards showSuccessDialog so that a repeated success callback opens only one dialog; it is
     * never reset, so each fragment instance shows the dialog at most once.
     */
    private boolean dialogShown = false;

    /**
     * 支付确认的dialog
     */
    final void showConfirmDialog() {
        PaySuccessDialog confirmPayDialog = new PaySuccessDialog(getActivity());
        confirmPayDialog.getTitleView().setText("确认进行本次支付？");
        confirmPayDialog.getCancelButton().setText("取消");
        confirmPayDialog.getOkButton().setText("确定");
        confirmPayDialog.getOkButton().setOnClickListener(new ConfirmPayClickListener(this, confirmPayDialog));
        confirmPayDialog.getCancelButton().setOnClickListener(new PayDialogCancelListener(this, confirmPayDialog));
        confirmPayDialog.show();
        // Cancel gets focus after show, so pressing the select key right away dismisses the dialog
        // instead of paying.
        confirmPayDialog.getCancelButton().requestFocus();
    }

    /**
     * 支付成功的Dialog
     */
    final void showSuccessDialog() {
        if (dialogShown) {
            return;
        }
        dialogShown = true;
        final PaySuccessDialog dialog = new PaySuccessDialog(GuangdianPayFragment.this.getActivity());
        dialog.getTitleView().setText("恭喜您付款成功!");
        dialog.setCancelRowHidden(true);
        dialog.getOkButton().setText("确定");
        // OK dismisses this dialog and finishes the host activity through PayDialogFinishListener.
        dialog.getOkButton().setOnClickListener(new PayDialogFinishListener(this, dialog));
        dialog.show();
    }

    /**
     * Builds "title, two spaces, amount" as one styled line: the title and the first space get
     * size 30 in the dialog-title color; the second space and the amount get size 60, italic, in
     * the amount color. For title "Total" and amount "9.90" the text is "Total  9.90", length 11,
     * split at 6 into [0,6) small and [6,11) large.
     */
    private SpannableString buildAmountTitle(String title, String amount) {
        StringBuilder payAllBuilder = new StringBuilder(title + "  ").append(amount);
        SpannableString payContent = new SpannableString(payAllBuilder.toString());
        payContent.setSpan(new AbsoluteSizeSpan(30), 0, title.length() + 1, payContent.SPAN_EXCLUSIVE_EXCLUSIVE);
        payContent.setSpan(new ForegroundColorSpan(getResources().getColor(ResColor.pay_txt_dialog_title)), 0, title.length() + 1, payContent.SPAN_EXCLUSIVE_EXCLUSIVE);

        payContent.setSpan(new AbsoluteSizeSpan(60), title.length() + 1, payContent.length(), payContent.SPAN_EXCLUSIVE_EXCLUSIVE);
        payContent.setSpan(new StyleSpan(Typeface.ITALIC), title.length() + 1, payContent.length(), payContent.SPAN_EXCLUSIVE_EXCLUSIVE);
        payContent.setSpan(new ForegroundColorSpan(getResources().getColor(ResColor.pay_txt_amount)), title.length() + 1, payContent.length(), payContent.SPAN_EXCLUSIVE_EXCLUSIVE);

        payContent.setSpan(new AbsoluteSizeSpan(30), payContent.length(), payContent.length(), payContent.SPAN_EXCLUSIVE_EXCLUSIVE);
        payContent.setSpan(new ForegroundColorSpan(getResources().getColor(ResColor.pay_txt_dialog_title)), payContent.length(), payContent.length(), payContent.SPAN_EXCLUSIVE_EXCLUSIVE);

        return payContent;
    }

    /**
     * Stores the three values under pay_mode, app_key and order_code, the keys that onCreateView
     * reads back, so the fragment must be built here for those reads to find them.
     */
    public static GuangdianPayFragment newInstance(String payMode, String appKey, String orderCode) {
        GuangdianPayFragment fragment = new GuangdianPayFragment();
        Bundle args = new Bundle();
        args.putString("pay_mode", payMode);
        args.putString("app_key", appKey);
        args.putString("order_code", orderCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 查询支付信息
     *
     * @param channelType
     */
    void queryPayInfo(String channelType) {
        // Shows the spinner and hides the fail view before the request, so the first load from
        // onCreateView and each Retry both start from the loading state.
        progressBar.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
        PayController.createPayInfo(context, appKey, orderCode, channelType, new QueryOrderCallback(this));
    }

    /**
     * Created with the fragment and handed to ChildrenLockManager.bind by PayClickListener; its
     * onChildrenLockResult opens the confirm dialog or starts unlock.
     */
    ChildrenLockListener payResultListener = new PayResultListener(this);

    /**
     * 填充支付信息
     */
    final void fillPayInfo() {
        // Runs only after QueryOrderCallback has stored queryResult; infoLayout and the other
        // views are looked up here, so they stay null until the first successful query.
        infoLayout = (LinearLayout) rootView.findViewById(ResId.pay_info);
        confirmButton = (Button) rootView.findViewById(ResId.btn_pay_gd_confirm);
        hintText = (TextView) rootView.findViewById(ResId.tv_pay_gd_hint);
        hintText.setText(queryResult.getPayId());
        reminderText = (TextView) rootView.findViewById(ResId.tv_pay_gd_reminder);
        // A null extras map inflates the pay_gdinfo_query_null layout instead of amount lines.
        if (queryResult.getExtras() == null) {
            View nullInfoLayout = LayoutInflater.from(context).inflate(ResLayout.pay_gdinfo_query_null, null, false);
            infoLayout.addView(nullInfoLayout);
        } else {
            // Each extras entry becomes one centered TextView with its key as the title and its
            // value as the amount; keys and values are cast to String, so other types throw
            // ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) queryResult.getExtras().entrySet()) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText(buildAmountTitle((String) entry.getKey(), (String) entry.getValue()));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.gravity = Gravity.CENTER;
                infoLayout.addView(textView, layoutParams);
            }
        }
        // Confirm starts the children-lock check in PayClickListener, not the payment itself.
        confirmButton.setOnClickListener(new PayClickListener(this));
        confirmButton.requestFocus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views must be looked up before queryPayInfo, because its callback touches
        // progressBar, failView, contentLayout and clickLayout.
        rootView = inflater.inflate(ResLayout.fragment_pay_mode_guangdian, container, false);
        context = getActivity();
        payMode = getArguments().getString("pay_mode");
        appKey = getArguments().getString("app_key");
        orderCode = getArguments().getString("order_code");
        failView = rootView.findViewById(ResId.pay_fragment_fail);
        contentLayout = (RelativeLayout) rootView.findViewById(ResId.ll_pay_gd_content);
        progressBar = (ProgressBar) rootView.findViewById(ResId.progress);
        retryButton = (Button) rootView.findViewById(ResId.retry_btn);
        retryButton.setFocusable(true);
        retryButton.setOnClickListener(new RetryClickListener(this));
        clickLayout = (RelativeLayout) rootView.findViewById(ResId.pay_click);
        // clickLayout stays hidden until QueryOrderCallback.onQuerySuccess shows it.
        clickLayout.setVisibility(View.GONE);
        queryPayInfo(payMode);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
