package com.pridelix.wspay.config;

import android.content.Context;

import com.pridelix.wspay.core.log.Logger;

/**
 * The AMS url that the app market (com.pridelix.appmarket) publishes in its shared config.
 */
class AppMarketConfig {

    public static String getAmsUrl(Context ctx) {
        try {
            Context market = ctx.createPackageContext("com.pridelix.appmarket", Context.CONTEXT_IGNORE_SECURITY);
            return ConfigPrefs.getConfigValue("ams_url", market, "");
        } catch (Exception e) {
            Logger.debug("AppMarketConfig", "no app market: " + e);
            return "";
        }
    }
}
