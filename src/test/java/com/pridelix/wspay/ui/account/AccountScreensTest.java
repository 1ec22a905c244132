/*
 * Robolectric tests for the account screens: login, the two registration steps, phone binding and
 * the account manager. Each test starts a fresh local AMS server, builds the activity with
 * Robolectric, types into its fields and clicks its views, then checks toasts, started intents and
 * result codes. Input checks that need no server reply read the latest toast at once, while server
 * replies are awaited with toastIs or AmsRun.idleUntil. The phone_type extra picks the flow: 0
 * leads to the REGISTER code path and 1 to the BINDING_PHONE path.
 */
package com.pridelix.wspay.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pridelix.wspay.ResId;
import com.pridelix.wspay.account.AccountController;
import com.pridelix.wspay.account.AccountInfo;
import com.pridelix.wspay.account.AmsRun;
import com.pridelix.wspay.account.AuthResult;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.AmsServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private Context ctx;
    private AmsServer server;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        server = AmsRun.start(ctx);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void toastIs(String expected) {
        // Waits instead of reading once, because a toast raised by a server reply appears only
        // after the looper has run the callback.
        AmsRun.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void started(Activity from, Class<?> screen, int phoneType) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // screen exactly once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(phoneType, next.getIntExtra("phone_type", -1));
    }

    @Test
    public void loginChecksInputAndLogsIn() {
        String phone = AmsRun.register(ctx, server, "abc123");
        AccountLoginActivity a = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        assertEquals("账号", text(a, ResId.tv_module_title));
        EditText id = a.findViewById(ResId.edt_account_id);
        EditText key = a.findViewById(ResId.edt_account_key);
        // These three clicks check validation in order: an empty phone, a phone of the wrong form,
        // then a missing password. Each toast is expected synchronously.
        click(a, ResId.btn_account_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        id.setText("12345");
        click(a, ResId.btn_account_login);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        id.setText(phone);
        click(a, ResId.btn_account_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        key.setText("wrong1");
        click(a, ResId.btn_account_login);
        // The server refuses the wrong password and the screen stays open.
        toastIs("密码错误");
        assertFalse(a.isFinishing());

        key.setText("abc123");
        click(a, ResId.btn_account_login);
        AmsRun.idleUntil(a::isFinishing);
        // A successful login returns result code 2 to the caller, while a back press returns 1, as
        // checked below.
        assertEquals(2, shadowOf(a).getResultCode());
        toastIs("登录成功");
        assertFalse(AccountController.getLoginToken(ctx).isEmpty());
    }

    @Test
    public void loginByDeviceRegisterLinkAndBack() {
        AccountLoginActivity a = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // The register link starts AccountSubmitActivity with phone_type 0. The third-party link
        // then logs in with nothing typed and stores a wsId.
        click(a, ResId.tv_account_submit);
        started(a, AccountSubmitActivity.class, 0);
        click(a, ResId.tv_account_login_third);
        AmsRun.idleUntil(a::isFinishing);
        assertEquals(2, shadowOf(a).getResultCode());
        assertFalse(AccountController.getWsId(ctx).isEmpty());

        AccountLoginActivity b = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // The back key finishes the screen with result code 1, which differs from the 2 of a
        // login.
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
        assertEquals(1, shadowOf(b).getResultCode());
    }

    @Test
    public void submitChecksPhoneAndRequestsCode() {
        Intent i = new Intent(ctx, AccountSubmitActivity.class).putExtra("phone_type", 0);
        AccountSubmitActivity a = Robolectric.buildActivity(AccountSubmitActivity.class, i).setup().get();
        assertEquals("注册", text(a, ResId.tv_module_title));
        EditText phone = a.findViewById(ResId.edt_account_id);
        // Four digits fail the phone check before any request is sent.
        phone.setText("2345");
        click(a, ResId.btn_account_ok);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        String number = AmsRun.newPhone();
        phone.setText(number);
        click(a, ResId.btn_account_ok);
        // A valid number makes the server record a REGISTER code for it. The screen then finishes
        // after starting the second step with the number as the id extra.
        AmsRun.idleUntil(a::isFinishing);
        assertNotNull(server.code("REGISTER", number));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountSubmit2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(number, next.getStringExtra("id"));
    }

    private AccountSubmit2Activity submit2(String number, int phoneType) {
        Intent i = new Intent(ctx, AccountSubmit2Activity.class).putExtra("id", number).putExtra("phone_type", phoneType);
        return Robolectric.buildActivity(AccountSubmit2Activity.class, i).setup().get();
    }

    @Test
    public void submit2CountdownResendAndRegister() {
        String number = AmsRun.newPhone();
        AccountSubmit2Activity a = submit2(number, 0);
        Button timer = a.findViewById(ResId.btn_account_timer);
        // After 2 s of looper time the timer shows a count in the fifties, so the countdown is
        // expected to start at about 60 s. The button is not focusable while it counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(timer.getText().toString().matches("重新发送\n\\(5\\d s\\)"));
        assertFalse(timer.isFocusable());
        // Another 60 s take it past zero, after which the button shows only the resend text and
        // can be focused again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", timer.getText().toString());
        assertTrue(timer.isFocusable());
        // Losing focusability again shows a new countdown began, so the code read next belongs to
        // this second request.
        timer.performClick();
        AmsRun.idleUntil(() -> !timer.isFocusable());
        String code = server.code("REGISTER", number);

        EditText codeInput = a.findViewById(ResId.edt_account_id);
        EditText key = a.findViewById(ResId.edt_account_key);
        click(a, ResId.btn_account_ok);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Choosing between two fixed values guarantees a code that differs from the one the server
        // issued.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        click(a, ResId.btn_account_ok);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // "12" is two characters, below the 6-16 range that the message states.
        key.setText("12");
        click(a, ResId.btn_account_ok);
        assertEquals("密码为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        key.setText("abc123");
        // With every field valid, the wrong code reaches the server and is refused, and the screen
        // stays open.
        click(a, ResId.btn_account_ok);
        toastIs("验证码错误");

        codeInput.setText(code);
        click(a, ResId.btn_account_ok);
        AmsRun.idleUntil(a::isFinishing);
        toastIs("登录成功");
        assertFalse(AccountController.getLoginToken(ctx).isEmpty());
        // onLoginSucceeded also logs out the session stored before (none here): let that request end
        AmsRun.idleUntil(() -> ShadowLog.getLogsForTag("AccountController").stream().anyMatch(l -> l.msg.contains("/logout")));
    }

    @Test
    public void submit2BindsPhone() {
        AmsRun.Result device = new AmsRun.Result();
        // A session is obtained through the third-party login call, so there is an account without
        // a phone to bind.
        AccountController.fetchThirdPartyLogins(ctx, device);
        device.await();
        String number = AmsRun.newPhone();
        AccountSubmit2Activity a = submit2(number, 1);
        assertEquals("绑定手机", text(a, ResId.tv_module_title));
        // 61 s of looper time run out the countdown started when the screen opened, so the timer
        // click is accepted and requests a BINDING_PHONE code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        click(a, ResId.btn_account_timer);
        AmsRun.idleUntil(() -> server.code("BINDING_PHONE", number) != null);
        ((EditText) a.findViewById(ResId.edt_account_id)).setText(server.code("BINDING_PHONE", number));
        ((EditText) a.findViewById(ResId.edt_account_key)).setText("abc123");
        click(a, ResId.btn_account_ok);
        AmsRun.idleUntil(a::isFinishing);
        // Read once without waiting because the screen has already finished by this point.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        AmsRun.Result info = new AmsRun.Result();
        AccountController.fetchUserInfo(ctx, info);
        // The bound number now comes back as the account's phone.
        assertEquals(number, ((AccountInfo) info.await().data).getPhone());
    }

    @Test
    public void managerLogsInFirstThenShowsInfo() {
        AccountManagerActivity a = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
        // With no session stored, the manager opens the login screen as soon as it is created.
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        String phone = AmsRun.register(ctx, server, "abc123");
        AuthResult auth = AmsRun.login(ctx, phone, "abc123");
        // Login goes through the controller directly, and result code 2 is then fed back as if the
        // login screen had returned it, which makes the manager load the account info.
        shadowOf(a).receiveResult(login, 2, null);
        AmsRun.idleUntil(() -> text(a, ResId.tv_account_ws_num).endsWith(auth.getWsId()));
        assertEquals("网宿账号:  ws" + auth.getWsId(), text(a, ResId.tv_account_ws_num));
        // The nickname is a fixed prefix followed by four digits, so only its shape is checked.
        assertTrue(text(a, ResId.tv_account_nickname).matches("昵称:  网宿用户\\d{4}"));
        assertEquals("绑定手机:  " + phone, text(a, ResId.tv_account_phone_num));

        click(a, ResId.btn_account_changes);
        login = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        // Result code 3 from the login screen opened by the change button is expected to finish
        // the manager.
        shadowOf(a).receiveResult(login, 3, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void managerOffersBindingAndFallsBackToCache() {
        AmsRun.Result device = new AmsRun.Result();
        AccountController.fetchThirdPartyLogins(ctx, device);
        device.await();
        ActivityController<AccountManagerActivity> c = Robolectric.buildActivity(AccountManagerActivity.class).setup();
        AccountManagerActivity a = c.get();
        TextView phoneView = a.findViewById(ResId.tv_account_phone_num);
        // With no phone bound, the phone line offers binding as one underlined span, and clicking
        // it opens AccountSubmitActivity with phone_type 1.
        AmsRun.idleUntil(() -> phoneView.getText().toString().startsWith("绑定手机:  绑定"));
        assertEquals(1, ((Spanned) phoneView.getText()).getSpans(0, phoneView.length(), UnderlineSpan.class).length);
        phoneView.performClick();
        started(a, AccountSubmitActivity.class, 1);
        String nickname = text(a, ResId.tv_account_nickname);

        // With the server stopped, the reload that newIntent starts fails. While a token is still
        // stored, the manager keeps the cached nickname and opens no login screen.
        server.stop();
        try {
            c.newIntent(new Intent());
            toastIs("账户信息获取失败，请稍后重试");
            assertEquals(nickname, text(a, ResId.tv_account_nickname));
            assertNull(shadowOf(a).getNextStartedActivity());

            // without a token the failure opens the login screen, once
            AmsRun.clearSession(ctx);
            // Reset so toastIs cannot match the toast left over from the previous failure.
            ShadowToast.reset();
            c.newIntent(new Intent());
            toastIs("账户信息获取失败，请稍后重试");
            // The extra 500 ms give a delayed second start the chance to appear, so the null check
            // below shows login was opened only once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(AccountLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            AmsServer.start();
        }
    }
}
