package com.pridelix.wspay;

import com.quasanor.org.R;

/** The SDK's drawable resources, bound to the app's R. */
public final class ResDrawable {
    public static final int account_icon = R.drawable.account_icon;
    public static final int com_icon_back = R.drawable.com_icon_back;
    public static final int pay_action = R.drawable.pay_action;
}
