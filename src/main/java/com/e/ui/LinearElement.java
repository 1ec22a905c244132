/*
 * Configures a single LinearLayout from the config: size, padding, margins, orientation and
 * gravity flags, plus weight only when it is non-zero, and the normal background when present. The
 * same layout object is returned on every call, so repeated calls reconfigure one view.
 */
package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import mm.sms.purchasesdk.e.d;

public class LinearElement extends ContainerElement {
	private LinearLayout layout = new LinearLayout(context);
	
	public LinearElement(d config, Context context) {
		super(config, context);
	}

	@Override
	public Bitmap loadBitmap(Context context, String bitmapName) {
		return scaleBitmap(mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.c(context, bitmapName));
	}

	public View createView() {
		// The field is set when the object is built, so this branch only runs if it is later set
		// to null.
		if(layout == null)
			layout = new LinearLayout(context);
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(config.getWidth(), config.getHeight());
        layout.setPadding(config.k(), config.getTopPadding(), config.l(), config.getBottomPadding());
        paramsLayout.setMargins(config.g(), config.i(), config.h(), config.j());
        layout.setOrientation(config.getOrientation());
        paramsLayout.gravity = orFlags(config.a_9());
        // A zero weight leaves the LayoutParams default, which is also 0.
        if(config.f() != 0)
        	paramsLayout.weight = config.f();
        layout.setLayoutParams(paramsLayout);
        if(normalDrawable != null) {
        	layout.setBackgroundDrawable(normalDrawable);
        }
        return layout;
	}
}
