/*
 * Shows a digit picker's up and down arrows only while its switcher has focus; INVISIBLE keeps
 * their space, so the layout does not shift.
 */
package com.pridelix.wspay.ui.childrenlock;

import android.view.View;

class ItemFocusListener implements View.OnFocusChangeListener {
    final ChildrenLockInputPassWordView view;

    ItemFocusListener(ChildrenLockInputPassWordView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            view.upArrow.setVisibility(View.VISIBLE);
            view.downArrow.setVisibility(View.VISIBLE);
        } else {
            view.upArrow.setVisibility(View.INVISIBLE);
            view.downArrow.setVisibility(View.INVISIBLE);
        }
    }
}
