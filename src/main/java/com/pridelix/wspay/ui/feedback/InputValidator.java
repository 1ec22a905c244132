/*
 * Phone: 1 then ten digits, eleven in all. Password: 6 to 16 ASCII letters or digits. Null fails
 * both checks.
 */
package com.pridelix.wspay.ui.feedback;

import java.util.regex.Pattern;

public class InputValidator {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    // account_key_tips: 密码为6-16位字母或数字
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }
}
