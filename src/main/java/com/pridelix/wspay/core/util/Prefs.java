/*
 * Keeps the account's strings in the private preferences file wspay_pref_account under the three
 * key constants.
 */
package com.pridelix.wspay.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    public static final String KEY_WS_ID = "ws_id";
    public static final String KEY_LOGIN_TOKEN = "login_token";
    public static final String KEY_USER_INFO = "user_info";

    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("wspay_pref_account", Context.MODE_PRIVATE);
    }

    public static String get(Context ctx, String key, String defaultValue) {
        return getPrefs(ctx).getString(key, defaultValue);
    }

    public static void put(Context ctx, String key, String value) {
        // apply writes to disk in the background but updates memory at once, so a get right after
        // sees the new value.
        getPrefs(ctx).edit().putString(key, value).apply();
    }
}
