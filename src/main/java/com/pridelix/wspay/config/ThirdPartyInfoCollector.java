/*
 * Builds a list of RegisterThirdEntity identifiers describing this device, in four passes. The
 * passes cover configured system properties, device info from the assist service minus the AMS,
 * VMS and PROJECT keys, the MAC address as DEVICE and the Android ID setting as ANDROID. Entries
 * within each map pass follow HashMap order, which is unspecified.
 */
package com.pridelix.wspay.config;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.pridelix.wspay.core.util.DeviceInfo;
import com.pridelix.wspay.core.util.PropertyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ThirdPartyInfoCollector {

    public static Object collect(Context context) {

        List list = new ArrayList();

        // values of the configured system properties
        Map serials = VmsController.getPropList(context);
        for (Object obj : serials.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            // Map values are property names. For example, the default entry JSGD -> ro.serialno
            // becomes type JSGD with that property's value, and a property that reads empty adds
            // nothing.
            String entryValue = PropertyUtils.getProperty((String) entry.getValue());
            if (!TextUtils.isEmpty(entryValue)) {
                RegisterThirdEntity entity = new RegisterThirdEntity();
                entity.setThirdPartyType((String)entry.getKey());
                entity.setThirdPartyId(entryValue);
                list.add(entity);
            }
        }

        // device info received from the assist app
        Map thirdPartyInfo = AssistAppConnector.getInstance(context).getFilteredDeviceInfo();
        for (Object obj : thirdPartyInfo.entrySet()) {

            Map.Entry entry = (Map.Entry) obj;

            // Assist entries are added without an emptiness check, unlike the property and MAC
            // passes.
            RegisterThirdEntity entity = new RegisterThirdEntity();
            entity.setThirdPartyType((String)entry.getKey());
            entity.setThirdPartyId((String) entry.getValue());
            list.add(entity);
        }

        // device MAC
        String deviceMac = DeviceInfo.getMac();
        if (!TextUtils.isEmpty(deviceMac)) {

            RegisterThirdEntity entity = new RegisterThirdEntity();
            entity.setThirdPartyType("DEVICE");
            entity.setThirdPartyId(deviceMac);
            list.add(entity);
        }

        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");

        // The ANDROID entry is added on every call, even when the lookup returns null.
        RegisterThirdEntity entity = new RegisterThirdEntity();
        entity.setThirdPartyType("ANDROID");
        entity.setThirdPartyId(androidId);
        list.add(entity);

        return list;
    }


}
