/*
 * Resolves configuration values. These are the AMS base URL through a chain of sources, the map of
 * type labels to system property names, and, through ThirdPartyInfoCollector, the list of
 * third-party identifiers.
 */
package com.pridelix.wspay.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelix.wspay.core.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class VmsController {
    private static String amsUrl = "";
    private static String cachedHost = "";
    private static String cachedSource = "";


    /**
     * Each source is tried only while amsUrl is still empty: the cached static, the ams_url
     * preference, the assist service's AMS entry, AppMarketConfig, then the built-in default. The
     * first non-empty result stays in the static for the life of the process. The suffix is
     * appended on every call without being stored, so base B with suffix /x gives B/x.
     */
    public static String getAmsUrl(Context ctx, String suffix) {
        Logger.debug("VmsController", "mAmsUrl = " + amsUrl);
        if (TextUtils.isEmpty(amsUrl)) {
            amsUrl = ConfigPrefs.getConfigValue("ams_url", ctx, "");
            Logger.debug("VmsController", "from vms server mAmsUrl = " + amsUrl);
        }

        if (TextUtils.isEmpty(amsUrl)) {
            amsUrl = AssistAppConnector.getInstance(ctx).getAmsUrl();
            Logger.debug("VmsController", "from channel app mAmsUrl = " + amsUrl);
        }

        if (TextUtils.isEmpty(amsUrl)) {
            amsUrl = AppMarketConfig.getAmsUrl(ctx);
            Logger.debug("VmsController", "from appmarket mAmsUrl = " + amsUrl);
        }

        if (TextUtils.isEmpty(amsUrl)) {
            amsUrl = "https://ams.ott.service.example:9912";
            Logger.debug("VmsController", "from local gradle mAmsUrl = " + amsUrl);
        }

        return amsUrl + suffix;
    }


    public static Map getPropList(Context ctx) {
        String serials = ConfigPrefs.getConfigValue("prop_list", ctx, "");

        Map propMap;

        if (TextUtils.isEmpty(serials)) {
            propMap = new HashMap();
            propMap.put("JSGD", "ro.serialno");
            propMap.put("GZGD", "persist.sys.mmcp.smarcardid");
        } else {
            propMap = (Map) new Gson().fromJson(serials, new PropMapTypeToken().getType());
        }

        return propMap;
    }


    public static Object getThirdPartyInfo(Context ctx) {
        return ThirdPartyInfoCollector.collect(ctx);
    }


}
