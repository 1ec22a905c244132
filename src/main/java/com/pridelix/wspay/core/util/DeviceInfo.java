package com.pridelix.wspay.core.util;

import java.io.BufferedReader;
import java.io.FileReader;

public class DeviceInfo {
    /** The wired MAC address (the TV box's), else the wireless one, else "". */
    public static String getMac() {
        for (String dev : new String[]{"eth0", "wlan0"}) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/" + dev + "/address"))) {
                String mac = reader.readLine();
                if (mac != null && mac.trim().length() > 0)
                    return mac.trim();
            } catch (Exception e) {
                // no such interface
            }
        }
        return "";
    }
}
