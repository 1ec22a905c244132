/*
 * Configures a single ScrollView with the config's width and height, turns fill-viewport on, and
 * sets the normal background when one exists.
 */
package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ScrollView;

import mm.sms.purchasesdk.e.d;

public class ScrollElement extends ContainerElement {
	private ScrollView scrollView = null;
	
	public ScrollElement(d config, Context context) {
		super(config, context);
		scrollView = new ScrollView(context);
	}

	@Override
	public Bitmap loadBitmap(Context context, String bitmapName) {
		// Unlike the other elements, this returns the loaded bitmap without scaling.
		return mm.sms.purchasesdk.e.r.c(context, bitmapName);
	}

	public View createView() {
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(config.getWidth(), config.getHeight());
		scrollView.setLayoutParams(params);
		// With fill-viewport on, a child shorter than the scroll view is stretched to its height.
		scrollView.setFillViewport(true);
		if(normalDrawable != null) {
			scrollView.setBackgroundDrawable(normalDrawable);
		}
		return scrollView;
	}
}
