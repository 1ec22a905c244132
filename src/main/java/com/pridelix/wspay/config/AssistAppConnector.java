/*
 * Holds one process-wide copy of the device information an assist service delivers.
 * AssistServiceConnection and AssistCallback write mDeviceInfoService and mDeviceInfoMap into it,
 * and mCallBack, when set, hears about connects and disconnects. Readers take either the AMS entry
 * or a copy without the AMS, VMS and PROJECT keys.
 */
package com.pridelix.wspay.config;

import android.content.Context;
import android.content.ServiceConnection;

import com.pridelix.wspay.childlock.IDeviceInfo;
import com.pridelix.wspay.core.log.Logger;

import java.util.HashMap;
import java.util.Map;

class AssistAppConnector {
    private static volatile AssistAppConnector sInstance = null;

    Context mContext;
    IDeviceInfo mDeviceInfoService;
    ServiceCallback mCallBack;
    /**
     * Starts empty and is replaced whole when AssistCallback receives a map, so getAmsUrl returns
     * null until then.
     */
    Map mDeviceInfoMap = new HashMap();
    ServiceConnection mServiceConnection = new AssistServiceConnection(this);

    private AssistAppConnector(Context ctx) {
        mContext = ctx;
    }

    public static AssistAppConnector getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (AssistAppConnector.class) {
                if (sInstance == null) {
                    // Keeps the application context, so the first caller's context decides and
                    // later arguments are ignored.
                    sInstance = new AssistAppConnector(ctx.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public Map getFilteredDeviceInfo() {
        Map map = new HashMap(mDeviceInfoMap);

        map.remove("AMS");
        map.remove("VMS");
        map.remove("PROJECT");

        return map;
    }

    public String getAmsUrl() {
        String amsUrl = (String) mDeviceInfoMap.get("AMS");
        Logger.debug("VmsInfoFromAssistApp", "mDeviceInfoMap getAmsUrl = " + mDeviceInfoMap);
        return amsUrl;
    }
}
