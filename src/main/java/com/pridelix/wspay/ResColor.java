/*
 * Color ids copied from the app's R, so the SDK refers to colours through ResColor and only the
 * import ties it to the app package.
 */
package com.pridelix.wspay;

import com.quasanor.org.R;

/** The SDK's color resources, bound to the app's R. */
public final class ResColor {
    public static final int blue = R.color.blue;
    public static final int pay_txt_amount = R.color.pay_txt_amount;
    public static final int pay_txt_dialog_title = R.color.pay_txt_dialog_title;
    public static final int pay_txt_price = R.color.pay_txt_price;
    public static final int tab_item_focused = R.color.tab_item_focused;
    public static final int titletext_unsel_color = R.color.titletext_unsel_color;
    public static final int transparent = R.color.transparent;
}
