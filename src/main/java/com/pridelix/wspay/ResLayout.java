/*
 * Layout ids copied from the app's R: SDK screens and dialogs call setContentView with these
 * constants, so a layout renamed in the app must be renamed here too, and only the import names
 * the app's package.
 */
package com.pridelix.wspay;

import com.quasanor.org.R;

/** The SDK's layout resources, bound to the app's R. */
public final class ResLayout {
    public static final int activity_account_login = R.layout.activity_account_login;
    public static final int activity_account_manager = R.layout.activity_account_manager;
    /**
     * The layout AccountSubmitActivity sets in onCreate; it must contain the ids that activity
     * looks up.
     */
    public static final int activity_account_submit = R.layout.activity_account_submit;
    public static final int activity_account_submit2 = R.layout.activity_account_submit2;
    public static final int activity_pay_mix = R.layout.activity_pay_mix;
    /**
     * Used by PasswordDialog, which expects four digit views and the confirm button in it.
     */
    public static final int dialog_children_lock_password = R.layout.dialog_children_lock_password;
    public static final int dialog_pay_cancel = R.layout.dialog_pay_cancel;
    public static final int fragment_pay_mode_apli = R.layout.fragment_pay_mode_apli;
    public static final int fragment_pay_mode_guangdian = R.layout.fragment_pay_mode_guangdian;
    public static final int pay_gdinfo_query_null = R.layout.pay_gdinfo_query_null;
    public static final int slide_tab_layout = R.layout.slide_tab_layout;
    public static final int slide_tab_radiogroup_item = R.layout.slide_tab_radiogroup_item;
    public static final int view_children_lock_input_item = R.layout.view_children_lock_input_item;
    public static final int widget_fill_page = R.layout.widget_fill_page;
    public static final int widget_load = R.layout.widget_load;
}
