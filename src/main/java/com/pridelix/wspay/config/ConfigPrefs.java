/*
 * Reads string settings from the shared preferences file wspay_pref_config, returning the caller's
 * default when a key is absent.
 */
package com.pridelix.wspay.config;

import android.content.Context;
import android.content.SharedPreferences;

class ConfigPrefs {
    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("wspay_pref_config", Context.MODE_MULTI_PROCESS);
    }


    public static String getConfigValue(String key, Context ctx, String defaultValue) {
        return getPrefs(ctx).getString(key, defaultValue);
    }



}
