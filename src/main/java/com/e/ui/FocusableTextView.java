/*
 * A TextView that always reports itself focused, which lets a marquee-ellipsized line scroll
 * without having real focus.
 */
package com.e.ui;

import android.content.Context;
import android.widget.TextView;

public class FocusableTextView extends TextView {

	public FocusableTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
