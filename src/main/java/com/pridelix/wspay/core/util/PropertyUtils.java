/*
 * Reads a hidden platform property by reflection.
 */
package com.pridelix.wspay.core.util;

public class PropertyUtils {
    /** A system property (android.os.SystemProperties), "" when unset. */
    public static String getProperty(String key) {
        // A missing class, a failed call or a null result all give "", so callers never get null.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            String value = (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
