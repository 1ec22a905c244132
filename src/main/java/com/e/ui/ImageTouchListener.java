/*
 * Swaps the image's background to the pressed drawable on touch down, and to the normal one on up
 * or cancel. A null drawable skips the swap, so the config background stays. A move leaves the
 * background as it is, and returning false keeps click handling.
 */
package com.e.ui;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
	final ImageElement owner;
	
	ImageTouchListener(ImageElement owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if(owner.pressedDrawable != null)
				view.setBackgroundDrawable(owner.pressedDrawable);
		} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if(owner.normalDrawable != null)
				view.setBackgroundDrawable(owner.normalDrawable);
		}
		return false;
	}
}
