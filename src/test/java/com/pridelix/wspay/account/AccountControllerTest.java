/*
 * Robolectric tests for the account flow, run against a local HTTP server that AmsRun starts
 * before each test and names in the ams_url preference. They cover registration, login, user info,
 * logout, session listeners, the mapping of server reply codes to caller error codes, the
 * clock-offset retry and network failure. Callbacks are delivered through the main looper, so
 * every request is followed by an AmsRun wait that idles the looper until the callback has fired.
 * Steps run in order because later requests read the session that login stored.
 */
package com.pridelix.wspay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.reflect.TypeToken;
import com.pridelix.wspay.net.RequestHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AmsServer;

@RunWith(RobolectricTestRunner.class)
public class AccountControllerTest {
    private Context ctx;
    private AmsServer server;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        server = AmsRun.start(ctx);
    }

    /** Session listeners hear the login, the user info comes (encrypted) from the server, logout clears and is heard. */
    @Test
    public void loginUserInfoLogoutAndListeners() {
        List<String> heard = new ArrayList<>();
        // A listener's return value decides whether it stays registered. "once" returns true and
        // is expected to be dropped after its first notice, while "kept" returns false and hears
        // every notice.
        SessionListener once = new SessionListener() {
            public boolean onSessionUpdated(String wsId, String token) { heard.add("once:" + wsId); return true; }
            public boolean onSessionCleared() { heard.add("once:cleared"); return true; }
            public boolean onSessionError(int code, String message) { heard.add("once:error"); return false; }
        };
        SessionListener kept = new SessionListener() {
            public boolean onSessionUpdated(String wsId, String token) { heard.add("kept:" + wsId); return false; }
            public boolean onSessionCleared() { heard.add("kept:cleared"); return false; }
            public boolean onSessionError(int code, String message) { heard.add("kept:error " + code + " " + message); return false; }
        };
        AccountController.addListener(once);
        AccountController.addListener(kept);
        String phone = AmsRun.register(ctx, server, "abc123");
        assertEquals("", AccountController.getLoginToken(ctx)); // registering stores no session

        AuthResult auth = AmsRun.login(ctx, phone, "abc123");
        assertEquals(auth.getWsId(), AccountController.getWsId(ctx));
        assertEquals(auth.getLoginToken(), AccountController.getLoginToken(ctx));
        AmsRun.login(ctx, phone, "abc123"); // "once" returned true: it was dropped after the first
        // There are three entries because the first login reaches both listeners and the second
        // reaches only "kept", which proves that returning true removed "once".
        assertEquals(List.of("once:" + auth.getWsId(), "kept:" + auth.getWsId(), "kept:" + auth.getWsId()), heard);

        AmsRun.Result info = new AmsRun.Result();
        AccountController.fetchUserInfo(ctx, info);
        AccountInfo user = (AccountInfo) info.await().data;
        assertEquals(phone, user.getPhone());
        // The account name is expected to be "ws" followed by the wsId, so a wsId of 10000001
        // gives ws10000001.
        assertEquals("ws" + auth.getWsId(), user.getWsAccount());
        assertEquals(phone, AccountController.getCachedUserInfo(ctx).getPhone());

        heard.clear();
        // "once" is added again so that releasing has two listeners to notify.
        AccountController.addListener(once);
        AccountController.releaseListeners();
        AccountController.releaseListeners();
        // The first release tells "kept" and then the re-added "once", and "once" is dropped
        // because it returns true. The second release reaches only "kept", which gives the three
        // entries in this order.
        assertEquals(List.of("kept:cleared", "once:cleared", "kept:cleared"), heard);
        // "kept" always returns false, so it is removed by hand to keep it out of the logout step.
        AccountController.removeListener(kept);

        String[] loggedOut = new String[2];
        // The login listener is expected to be called on logout with the wsId and token of the
        // session that ended. The token is read beforehand because logout clears it.
        AccountController.addLoginListener((wsId, token) -> { loggedOut[0] = wsId; loggedOut[1] = token; return true; });
        String token = AccountController.getLoginToken(ctx);
        AccountController.logout(ctx, AccountController.getWsId(ctx), token, new AmsRun.Result());
        // Logout completes asynchronously and its Result is not awaited, so the looper is idled
        // until the listener has run.
        AmsRun.idleUntil(() -> loggedOut[0] != null);
        assertEquals(auth.getWsId(), loggedOut[0]);
        assertEquals(token, loggedOut[1]);
        assertEquals("", AccountController.getLoginToken(ctx));
        // The server no longer maps the old token to a wsId, which shows the logout reached it and
        // did not only clear local storage.
        assertEquals(null, server.wsIdOf(token));
    }

    /** Each reply code of a BaseResponse reaches the caller as its own error code and message. */
    @Test
    public void replyCodes() {
        // The route replies with whatever code and data the request names, so every reply code can
        // be produced on demand.
        server.createContext("/test/reply", ex -> {
            Map<String, String> p = AmsServer.params(ex);
            AmsServer.reply(ex, Integer.parseInt(p.get("code")), "msg" + p.get("code"), p.get("data"));
            ex.close();
        });
        // Each row holds the reply code, the data to send back (null for none) and the expected
        // outcome: the data itself on success, or the caller's error code and message. For
        // example, code 0 with no data should arrive as error 3 with message msg0, and -100 should
        // carry its data as the message. The -101 row sends the current time in seconds and is
        // still expected to end as error 6.
        String[][] cases = {
            {"1", "\"ok\"", "ok"}, {"0", null, "3 msg0"}, {"-10", null, "4 msg-10"},
            {"-100", "非法请求", "5 非法请求"}, {"7", null, "1 msg7"},
            {"-101", String.valueOf(System.currentTimeMillis() / 1000), "6 msg-101"},
        };
        for (String[] c : cases) {
            Map<String, String> params = new HashMap<>();
            params.put("code", c[0]);
            if (c[1] != null) params.put("data", c[1]);
            AmsRun.Result r = new AmsRun.Result();
            RequestHelper.execute(ctx, this, server.url() + "/test/reply", params, false, new TypeToken<String>() {}.getType(), r);
            r.await();
            // A null errorCode means onSuccess ran, so the data is compared; otherwise the code
            // and message are joined as in the table.
            assertEquals(c[2], r.errorCode == null ? r.data : r.errorCode + " " + r.error.getMessage());
            // The map started with no token entry, so this shows that RequestHelper writes a token
            // into the caller's own map.
            assertNotNull(params.get("token"));
        }
    }

    /** A server clock far from the client's gives -101: the offset is kept and the request sent again. */
    @Test
    public void staleClockIsCorrectedAndRequestResent() {
        String phone = AmsRun.register(ctx, server, "abc123");
        // Two hours of skew make the server's first login reply -101. The reset sits in finally so
        // a failed assertion cannot leave the server skewed.
        server.setClockSkew(7200);
        try {
            AuthResult auth = AmsRun.login(ctx, phone, "abc123");
            assertNotNull(auth);
            assertEquals(auth.getWsId(), AccountController.getWsId(ctx));
        } finally {
            server.setClockSkew(0);
        }
    }

    /** A wrong password (0) and a stale token (-10) reach caller and session listeners. */
    @Test
    public void serverRefusals() {
        String phone = AmsRun.register(ctx, server, "abc123");
        String[] error = new String[1];
        SessionListener l = new SessionListener() {
            public boolean onSessionUpdated(String wsId, String token) { return false; }
            public boolean onSessionCleared() { return false; }
            public boolean onSessionError(int code, String message) { error[0] = code + " " + message; return true; }
        };
        AccountController.addListener(l);
        AmsRun.Result r = new AmsRun.Result();
        // The wrong password draws reply 0, which both the caller and the session listener should
        // see as error 3 with the server's message.
        AccountController.login(ctx, phone, "wrong1", r);
        r.await();
        assertEquals("3 密码错误", r.errorCode + " " + r.error.getMessage());
        assertEquals("3 密码错误", error[0]);

        // A session stored directly with a token the server never issued makes the info request
        // draw -10, which is reported as error 4.
        AccountStorage.saveSession(ctx, "10000001", "stale");
        AmsRun.Result info = new AmsRun.Result();
        AccountController.fetchUserInfo(ctx, info);
        info.await();
        assertEquals("4 登录无效", info.errorCode + " " + info.error.getMessage());
    }

    /** A network failure is reported once. */
    @Test
    public void networkErrorReportedOnce() throws Exception {
        AmsRun.Result r = new AmsRun.Result();
        // Nothing listens on port 1 of the loopback address, so the connection is expected to fail
        // with error code -1.
        RequestHelper.execute(ctx, this, "http://127.0.0.1:1/ams", new HashMap(), false, new TypeToken<String>() {}.getType(), r);
        r.await();
        // After the first callback, the sleep plus another 100 ms of looper time give a second,
        // late callback the chance to arrive. A count of 1 therefore shows the error was reported
        // only once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, r.calls);
        assertEquals(-1, (int) r.errorCode);
    }
}
