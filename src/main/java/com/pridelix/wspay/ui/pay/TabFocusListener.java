/*
 * Registered by PayMixActivity.initViews as the tab bar's focus-change listener, holding a
 * reference to that activity.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;

class TabFocusListener implements View.OnFocusChangeListener {
final PayMixActivity activity;

TabFocusListener(PayMixActivity activity) {
this.activity = activity;
}

@Override
public void onFocusChange(View v, boolean hasFocus) {
}
}
