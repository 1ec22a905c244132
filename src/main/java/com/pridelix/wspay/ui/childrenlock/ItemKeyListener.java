/*
 * Handles D-pad up and down on a digit picker. Key down highlights the matching arrow. Key up
 * clears the highlight, sets the slide animations and moves index by one, wrapping between 9 and
 * 0.
 */
package com.pridelix.wspay.ui.childrenlock;

import android.view.KeyEvent;
import android.view.View;
import com.pridelix.wspay.ResAnim;

class ItemKeyListener implements View.OnKeyListener {
    final ChildrenLockInputPassWordView view;

    ItemKeyListener(ChildrenLockInputPassWordView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                view.upArrow.setSelected(true);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                view.downArrow.setSelected(true);
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Up lowers the digit: from 0 it goes to -1 and wraps to 9.
                view.index--;
                view.upArrow.setSelected(false);
                view.switcher.setOutAnimation(view.context, ResAnim.children_lock_input_item_out_up);
                // The animations are set before setText, so this change slides in the up
                // direction.
                view.switcher.setInAnimation(view.context, ResAnim.children_lock_input_item_in_up);
                if (view.index > 9) {
                    view.index = 0;
                } else if (view.index < 0) {
                    view.index = 9;
                }
                view.switcher.setText(view.index + "");
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down raises the digit: from 9 it goes to 10 and wraps to 0.
                view.index++;
                view.downArrow.setSelected(false);
                view.switcher.setOutAnimation(view.context, ResAnim.children_lock_input_item_out_down);
                view.switcher.setInAnimation(view.context, ResAnim.children_lock_input_item_in_down);
                if (view.index > 9) {
                    view.index = 0;
                } else if (view.index < 0) {
                    view.index = 9;
                }
                view.switcher.setText(view.index + "");
            }
        }
        // Returning false leaves the event unconsumed, so the usual key handling still receives
        // it.
        return false;
    }
}
