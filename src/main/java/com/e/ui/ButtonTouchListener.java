/*
 * Swaps the button's background to the pressed drawable on touch down, and back to the normal one
 * on any action other than down or move. It returns false so the button's own click handling still
 * runs.
 */
package com.e.ui;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {
	final ButtonElement owner;
	
	ButtonTouchListener(ButtonElement owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			view.setBackgroundDrawable(owner.pressedDrawable);
		} else if(event.getAction() != MotionEvent.ACTION_MOVE) {
			view.setBackgroundDrawable(owner.normalDrawable);
		}
		return false;
	}
}
