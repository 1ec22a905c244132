package com.pridelix.wspay.config;

import android.content.Context;
import android.content.SharedPreferences;

class ConfigPrefs {
    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("wspay_pref_config", 4);
    }


    public static String getConfigValue(String key, Context ctx, String defaultValue) {
        SharedPreferences sp = getPrefs(ctx);

        return sp.getString(key, defaultValue);
    }



}
