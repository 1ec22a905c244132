package com.pridelix.wspay;

import com.quasanor.org.R;

/** The SDK's string resources, bound to the app's R. */
public final class ResString {
    public static final int account_bind_phone = R.string.account_bind_phone;
    public static final int account_key_tips = R.string.account_key_tips;
    public static final int connection_fail = R.string.connection_fail;
}
