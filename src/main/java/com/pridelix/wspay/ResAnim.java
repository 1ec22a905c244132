/*
 * Gives the SDK code anim ids taken from the app's R, so only these Res classes name the app's
 * package and it is changed in their imports alone.
 */
package com.pridelix.wspay;

import com.quasanor.org.R;

/** The SDK's anim resources, bound to the app's R. */
public final class ResAnim {
    public static final int children_lock_input_item_in_down = R.anim.children_lock_input_item_in_down;
    public static final int children_lock_input_item_in_up = R.anim.children_lock_input_item_in_up;
    public static final int children_lock_input_item_out_down = R.anim.children_lock_input_item_out_down;
    public static final int children_lock_input_item_out_up = R.anim.children_lock_input_item_out_up;
}
