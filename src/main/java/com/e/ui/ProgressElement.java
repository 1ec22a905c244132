/*
 * Wraps a single ProgressBar made in the constructor and returns it unchanged; the config's size,
 * margins and background are not applied.
 */
package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import mm.sms.purchasesdk.e.d;

public class ProgressElement extends NinePatchSkin {
	private ProgressBar progressBar = null;
	
	public ProgressElement(d config, Context context) {
		super(config, context);
		progressBar = new ProgressBar(context);
	}

	@Override
	public Bitmap loadBitmap(Context context, String bitmapName) {
		return scaleBitmap(mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.c(context, bitmapName));
	}

	public View createView() {
		return progressBar;
	}
}
