/*
 * Robolectric tests for PayMixActivity, the payment screen opened with an order already created.
 * The screen shows the order and builds one tab per channel. Each channel is either a click page
 * with a confirm button or a QR page that polls the server until paid, and a test order shows a
 * single free tab instead. Before each test a local AMS server with pay endpoints and order ORD1
 * is started and named in the ams_url preference, and a PayListener records success, failure and
 * cancel notices in heard. Children-lock behaviour is set per test by binding the lock service
 * action, or by declaring it unbindable.
 */
package com.pridelix.wspay.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.config.VmsController;
import com.pridelix.wspay.pay.model.OrderCreateEntity;
import com.pridelix.wspay.pay.model.OrderCreateRevalEntity;
import com.pridelix.wspay.pay.model.PayController;
import com.pridelix.wspay.pay.model.PayListener;
import com.pridelix.wspay.ui.childrenlock.ChildrenLockInputPassWordView;
import com.pridelix.wspay.ui.childrenlock.PasswordDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AmsPayEndpoints;
import standin.AmsServer;
import standin.AppMarketChildrenLockService;

@RunWith(RobolectricTestRunner.class)
public class PayMixActivityTest {
    /**
     * The intent action the lock service is bound under. Tests either register a service object
     * for it or make it unbindable.
     */
    private static final String LOCK_ACTION = "com.pridelix.wspay.model.aidl.ChildrenLockService";
    /**
     * GD uses mode CLICK and gets the confirm-button page, while WX uses mode SCAN and gets the QR
     * page. The tabs appear in this order.
     */
    private static final String CHANNELS = "[{\"channelType\":\"GD\",\"mode\":\"CLICK\",\"name\":\"广电支付\"},"
            + "{\"channelType\":\"WX\",\"mode\":\"SCAN\",\"name\":\"微信支付\"}]";

    private AmsServer server;
    private ActivityController<PayMixActivity> controller;
    private AmsPayEndpoints pay;
    /**
     * Each notice is stored as "success", "failure" plus its code, or "cancel", followed by the
     * text passed with it.
     */
    private final List<String> heard = new ArrayList<>();
    private final PayListener listener = new PayListener() {
        public boolean onSuccess(String s) { heard.add("success " + s); return false; }
        public boolean onFailure(int code, String s) { heard.add("failure " + code + " " + s); return false; }
        public boolean onCancel(String s) { heard.add("cancel " + s); return false; }
    };

    @Before
    public void startServer() throws Exception {
        server = AmsServer.start();
        pay = AmsPayEndpoints.register(server);
        pay.addOrder("ORD1", "6.00", "100金币");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("wspay_pref_config", 0).edit().putString("ams_url", server.url()).commit();
        // VmsController keeps the first AMS url it finds for the whole process; each test has its own stand-in.
        Field amsUrl = VmsController.class.getDeclaredField("amsUrl");
        amsUrl.setAccessible(true);
        amsUrl.set(null, "");
        // Removed again in stopServer, so each test sees only the notices from its own run.
        PayController.addListener(listener);
    }

    @After
    public void stopServer() {
        PayController.removeListener(listener);
        server.stop();
    }

    /**
     * Works like AmsRun.idleUntil, but an interruption propagates out of the test method instead
     * of being wrapped.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** PayMixActivity as the SDK's caller starts it, with the order it created. */
    private PayMixActivity start(String isTest, String defaultChannel) {
        return start(isTest, defaultChannel, "ORD1");
    }

    /**
     * Only the created-order entity carries orderCode. ORD1 exists on the server from setUp, while
     * any other code is unknown there until a test adds it.
     */
    private PayMixActivity start(String isTest, String defaultChannel, String orderCode) {
        Gson gson = new Gson();
        OrderCreateEntity entity = gson.fromJson("{\"sellerOrderCode\":\"S1\",\"price\":\"6.00\",\"proName\":\"100金币\","
                + "\"appKey\":\"KEY1\"}", OrderCreateEntity.class);
        OrderCreateRevalEntity created = gson.fromJson("{\"orderCode\":\"" + orderCode + "\",\"isTest\":\"" + isTest
                + "\",\"defaultChannelType\":\"" + defaultChannel + "\",\"channels\":" + CHANNELS + "}",
                OrderCreateRevalEntity.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PayMixActivity.class)
                .putExtra("entity", entity)
                .putExtra("OrderCreateResEntity", created)
                .putExtra("thirdPackageName", app.getPackageName())
                .putExtra("isDebug", true);
        controller = Robolectric.buildActivity(PayMixActivity.class, intent).setup();
        // One idle after setup runs the work queued while the activity was created, so the order
        // fields can be read straight away.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static RadioGroup tabs(PayMixActivity activity) {
        return (RadioGroup) activity.findViewById(ResId.content);
    }

    private static PaySuccessDialog latestPayDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so a dismissed one reads as null.
        return d instanceof PaySuccessDialog && d.isShowing() ? (PaySuccessDialog) d : null;
    }

    private static void assertDialogTitle(String title) throws InterruptedException {
        // Waits for the title because the dialog appears only after a server reply or a timer.
        idleUntil(() -> latestPayDialog() != null && title.equals(latestPayDialog().getTitleView().getText().toString()));
    }

    /** The app market's children-lock service holding these values, bound the way the SDK binds it. */
    private static void bindLockService(String childrenLock, String childrenLockAll) {
        // Robolectric returns the given service object for a bind whose intent has exactly this
        // action and package.
        Intent intent = new Intent(LOCK_ACTION).setPackage("com.pridelix.appmarket");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.pridelix.appmarket", "com.pridelix.appmarket.ChildrenLockService"),
                new AppMarketChildrenLockService(childrenLock, childrenLockAll));
    }

    private static View clickScreenReady(PayMixActivity activity) throws InterruptedException {
        // The click page exists and becomes visible only after the payment info has loaded, and
        // only then is its confirm button returned.
        idleUntil(() -> activity.findViewById(ResId.pay_click) != null
                && activity.findViewById(ResId.pay_click).getVisibility() == View.VISIBLE);
        return activity.findViewById(ResId.btn_pay_gd_confirm);
    }

    @Test
    public void showsOrderAndDefaultChannelTabs() throws Exception {
        PayMixActivity activity = start("0", "WX");
        assertEquals("100金币", ((TextView) activity.findViewById(ResId.tv_pop_pay_name)).getText().toString());
        assertEquals("6.00元", ((TextView) activity.findViewById(ResId.tv_pop_pay_money)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(ResId.iv_pay_icon)).getDrawable());
        idleUntil(() -> tabs(activity).getChildCount() == 2);
        assertEquals("广电支付", ((RadioButton) tabs(activity).getChildAt(0)).getText().toString());
        assertEquals("微信支付", ((RadioButton) tabs(activity).getChildAt(1)).getText().toString());
        // The checked id of 1 matches the second tab, the WX default, so radio ids are expected to
        // follow tab positions.
        assertEquals(1, tabs(activity).getCheckedRadioButtonId());
        // the default channel (SCAN) is the page shown
        idleUntil(() -> activity.findViewById(ResId.iv_pay_qr) != null
                && activity.findViewById(ResId.iv_pay_qr).isShown());
        // When the default channel is SCAN, the click page is not built at all.
        assertNull(activity.findViewById(ResId.pay_click));
    }

    @Test
    public void testOrderShowsOneFreeTabAndSucceeds() throws Exception {
        PayMixActivity activity = start("1", "GD");
        // isTest "1" replaces both listed channels with a single free tab.
        idleUntil(() -> tabs(activity).getChildCount() == 1);
        assertEquals("全额免单", ((RadioButton) tabs(activity).getChildAt(0)).getText().toString());
        assertEquals("免单交易中，请稍后...",
                ((TextView) activity.findViewById(ResId.tv_pop_pay_description)).getText().toString());
        assertNull(latestPayDialog());
        // No dialog is shown at once; success is expected only after about one second of looper
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertDialogTitle("恭喜您付款成功!");
        latestPayDialog().getOkButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void testOrderClosedWithinASecondShowsNoSuccess() throws Exception {
        start("1", "GD");
        // Destroying the activity within that second must drop the pending success, so no dialog
        // appears once the time has passed.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(latestPayDialog());
    }

    @Test
    public void clickChannelShowsPayInfoAndRetriesAfterFailure() throws Exception {
        PayMixActivity activity = start("0", "GD", "ORD2"); // not on the server yet: createPayInfo fails
        // The server does not know ORD2, so loading the payment info fails, the failure view is
        // shown and the click page stays hidden.
        idleUntil(() -> activity.findViewById(ResId.pay_fragment_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(ResId.pay_click).getVisibility());

        pay.addOrder("ORD2", "6.00", "100金币");
        activity.findViewById(ResId.retry_btn).performClick();
        // Once the order exists, retry loads the info and shows the click page with its hint and
        // two info lines.
        clickScreenReady(activity);
        assertEquals("WS1001", ((TextView) activity.findViewById(ResId.tv_pay_gd_hint)).getText().toString());
        LinearLayout info = (LinearLayout) activity.findViewById(ResId.pay_info);
        assertEquals(2, info.getChildCount());
        assertEquals("商品  100金币", ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals("金额  6.00元", ((TextView) info.getChildAt(1)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(ResId.pay_fragment_fail).getVisibility());
    }

    @Test
    public void noLockServiceConfirmsAtOnceAndFailuresToast() throws Exception {
        // With the lock service unbindable, the confirm click leads straight to the confirm dialog
        // and no password is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(LOCK_ACTION);
        PayMixActivity activity = start("0", "GD");
        View confirm = clickScreenReady(activity);

        confirm.performClick();
        assertDialogTitle("确认进行本次支付？");
        latestPayDialog().getOkButton().performClick();
        // allowCharge was not called in this test, and the server refuses the charge. The toast
        // carries the server's message and the listener hears failure code 1.
        idleUntil(() -> "扣费失败：余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(heard.contains("failure 1 余额不足"));
        assertFalse(pay.isPaid("ORD1"));

        // cancel in the confirm dialog sends nothing
        confirm.performClick();
        assertDialogTitle("确认进行本次支付？");
        latestPayDialog().getCancelButton().performClick();
        assertNull(latestPayDialog());

        // An unreachable server produces a different toast from a refusal, and the activity stays
        // open.
        server.stop(); // the server cannot be reached
        confirm.performClick();
        assertDialogTitle("确认进行本次支付？");
        latestPayDialog().getOkButton().performClick();
        idleUntil(() -> "系统繁忙,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unsetLockConfirmsThenPaysAndFinishes() throws Exception {
        // The test treats "-1" as a lock that is not set, so the click leads straight to
        // confirmation.
        bindLockService("-1", "-1");
        // Lets the charge succeed so the order is marked paid and the success dialog follows.
        pay.allowCharge(true);
        PayMixActivity activity = start("0", "GD");
        clickScreenReady(activity).performClick();
        assertDialogTitle("确认进行本次支付？");
        latestPayDialog().getOkButton().performClick();
        assertDialogTitle("恭喜您付款成功!");
        assertTrue(pay.isPaid("ORD1"));
        assertTrue(heard.contains("success ORD1"));
        latestPayDialog().getOkButton().performClick();
        assertTrue(activity.isFinishing());
    }

    private static void enterDigits(PasswordDialog dialog, String digits) {
        // Each digit goes on its own wheel, and pressing DPAD_DOWN n times is expected to move a
        // wheel from 0 to n. For example, "1243" means one, two, four and three presses.
        int[] ids = {ResId.children_lock_digit1, ResId.children_lock_digit2, ResId.children_lock_digit3,
                ResId.children_lock_digit4};
        for (int i = 0; i < 4; i++) {
            View wheel = dialog.findViewById(ids[i]).findViewById(ResId.ts_children_lock_input_item);
            wheel.requestFocus(); // a wheel takes keys while it has focus
            for (int n = 0; n < digits.charAt(i) - '0'; n++) {
                wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            }
        }
        // The input button submits the four wheel values together.
        dialog.findViewById(ResId.btn_children_lock_input).performClick();
    }

    @Test
    public void setLockAsksForThePassword() throws Exception {
        // "1234" is the password the dialog accepts here; this test never enters the second value.
        bindLockService("1234", "9876");
        PayMixActivity activity = start("0", "GD");
        clickScreenReady(activity).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        PasswordDialog dialog = (PasswordDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // A wrong entry keeps the dialog open, and the third wheel, moved four steps, reads "0"
        // again afterwards.
        enterDigits(dialog, "1243");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals("0", ((ChildrenLockInputPassWordView) dialog.findViewById(ResId.children_lock_digit3)).getCurIndexValue());
        assertNull(latestPayDialog());

        // Entering the correct digits closes the password dialog and leads on to the confirm
        // dialog.
        enterDigits(dialog, "1234");
        assertFalse(dialog.isShowing());
        assertDialogTitle("确认进行本次支付？");
    }

    @Test
    public void scanChannelShowsQrAndPollsUntilPaid() throws Exception {
        PayMixActivity activity = start("0", "WX");
        idleUntil(() -> activity.findViewById(ResId.iv_pay_qr) != null
                && ((ImageView) activity.findViewById(ResId.iv_pay_qr)).getDrawable() != null);
        // The QR image is a bitmap of nonzero width, made once the payment info has arrived.
        assertTrue(((BitmapDrawable) ((ImageView) activity.findViewById(ResId.iv_pay_qr)).getDrawable()).getBitmap().getWidth() > 0);
        assertEquals("WS1001", ((TextView) activity.findViewById(ResId.tv_pop_pay_description)).getText().toString());

        Thread.sleep(2500); // two polls answer UNPAID
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(latestPayDialog());

        pay.markPaid("ORD1"); // the user pays on the phone
        assertDialogTitle("恭喜您付款成功!");
        assertTrue(heard.contains("success ORD1"));
        PayModeOthersFragment scan = (PayModeOthersFragment) activity.getSupportFragmentManager().findFragmentById(ResId.view_pager);
        tabs(activity).getChildAt(0).requestFocus(); // away from the paid QR page and back: no more polls
        clickScreenReady(activity);
        tabs(activity).getChildAt(1).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // A null timer after returning to the page shows that a paid order does not restart
        // polling.
        assertNull(scan.pollTimer);
        latestPayDialog().getOkButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pollingStopsWhileHiddenOrPaused() throws Exception {
        PayMixActivity activity = start("0", "WX");
        idleUntil(() -> tabs(activity).getChildCount() == 2);
        // The fragment held in the view_pager container is the QR page, whose pollTimer shows
        // whether polling is active.
        PayModeOthersFragment scan = (PayModeOthersFragment) activity.getSupportFragmentManager().findFragmentById(ResId.view_pager);
        idleUntil(() -> scan.pollTimer != null);

        tabs(activity).getChildAt(0).requestFocus(); // to the CLICK tab: the QR page is hidden
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(scan.pollTimer);
        assertTrue(activity.findViewById(ResId.btn_pay_gd_confirm) != null);

        tabs(activity).getChildAt(1).requestFocus(); // back to the QR page: polling again
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(scan.pollTimer);

        // Pausing the activity stops polling even while the QR page is shown.
        controller.pause();
        assertNull(scan.pollTimer);
    }

    @Test
    public void abandonAsksThenCancelsTheOrder() throws Exception {
        PayMixActivity activity = start("0", "GD");
        // The back key and the cancel button both ask before abandoning, and cancel in that dialog
        // keeps the payment screen open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertDialogTitle("是否放弃本次支付？");
        latestPayDialog().getCancelButton().performClick();
        assertNull(latestPayDialog());
        assertFalse(activity.isFinishing());

        activity.findViewById(ResId.btn_pop_pay_cancel).performClick();
        assertDialogTitle("是否放弃本次支付？");
        // Confirming finishes the activity and sends the cancel notice for ORD1. The server-side
        // cancellation is awaited because that request completes asynchronously.
        latestPayDialog().getOkButton().performClick();
        assertTrue(activity.isFinishing());
        assertTrue(heard.contains("cancel ORD1"));
        idleUntil(() -> pay.isCancelled("ORD1"));
    }
}
