/*
 * Shared helpers for the account tests. start points the app at a fresh local AMS server and
 * clears the stored session, register and login drive AccountController the way a user would, and
 * Result records what a ResponseCallback hears. Waiting idles the main looper in a loop until a
 * condition holds or ten seconds pass, because callbacks run only when that looper is idled.
 */
package com.pridelix.wspay.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pridelix.wspay.net.ResponseCallback;

import java.util.function.BooleanSupplier;

import standin.AmsServer;

/** Test support: the stand-in AMS server behind the ams_url preference, and waiting for replies. */
public class AmsRun {
    /**
     * Seeded from the clock so numbers differ between runs, and kept below 10^7 so it fits the
     * eight digits after "139". For example, 1234567 gives 13901234567.
     */
    private static int nextPhone = (int) (System.nanoTime() % 10000000);

    /** A fresh AMS stand-in (no accounts yet), named by the ams_url preference, with no session stored. */
    public static AmsServer start(Context ctx) {
        AmsServer.start().stop();
        AmsServer server = AmsServer.start();
        // Mode 4 is MODE_MULTI_PROCESS. commit writes synchronously, so the url is in place before
        // the first request reads it.
        ctx.getSharedPreferences("wspay_pref_config", 4).edit().putString("ams_url", server.url()).commit();
        // An empty wsId and token are what the tests treat as no session; getLoginToken then
        // returns "".
        AccountStorage.saveSession(ctx, "", "");
        return server;
    }

    public static void clearSession(Context ctx) {
        AccountStorage.saveSession(ctx, "", "");
    }

    public static String newPhone() {
        return String.format("139%08d", nextPhone++);
    }

    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        // Each turn runs everything queued on the main looper and then sleeps 20 ms so request
        // threads can progress. The final assert fails the test if ten seconds pass first.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Registers as a user does (code requested, then registerByPhone) and returns the phone. */
    public static String register(Context ctx, AmsServer server, String password) {
        String phone = newPhone();
        Result code = new Result();
        AccountController.requestVerificationCode(ctx, "REGISTER", phone, code);
        code.await();
        Result done = new Result();
        // The code is read from the server's own records for this phone, so no message has to be
        // received.
        AccountController.registerByPhone(ctx, phone, password, server.code("REGISTER", phone), done);
        done.await();
        assertTrue(done.data instanceof AuthResult);
        return phone;
    }

    public static AuthResult login(Context ctx, String phone, String password) {
        Result r = new Result();
        AccountController.login(ctx, phone, password, r);
        r.await();
        return (AuthResult) r.data;
    }

    /** A caller's callback that keeps what it heard. */
    public static class Result implements ResponseCallback {
        /**
         * Success and error callbacks both count, which lets a test detect a callback delivered
         * twice.
         */
        public int calls;
        public Object data;
        public Integer errorCode;
        public Exception error;

        @Override
        public void onSuccess(Object response) {
            calls++;
            data = response;
        }

        @Override
        public void onError(int code, Exception e) {
            calls++;
            errorCode = code;
            error = e;
        }

        /**
         * Returns this so a caller can chain straight into reading data.
         */
        public Result await() {
            idleUntil(() -> calls > 0);
            return this;
        }
    }
}
