package com.pridelix.wspay;

import com.quasanor.org.R;

/** The SDK's style resources, bound to the app's R. */
public final class ResStyle {
    public static final int dialog_all_transparent = R.style.dialog_all_transparent;
    public static final int dialog_half_transparent = R.style.dialog_half_transparent;
}
