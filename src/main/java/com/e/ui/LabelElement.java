/*
 * Builds a label on a FocusableTextView with centered layout gravity. It takes margins, padding,
 * text size, color and text from the base class, and applies the config's gravity flags only when
 * they are non-zero. It sets the normal background when one exists.
 */
package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import mm.sms.purchasesdk.e.d;

public class LabelElement extends NinePatchSkin {
	private TextView label = new FocusableTextView(context);
	
	public LabelElement(d config, Context context) {
		super(config, context);
	}

	@Override
	public Bitmap loadBitmap(Context context, String bitmapName) {
		return scaleBitmap(mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.c(context, bitmapName));
	}

	public View createView() {
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(config.getWidth(), config.getHeight());
		// These config margins are overwritten two lines below by the base class margins.
		params.setMargins(config.g(), config.i(), config.h(), config.j());
		params.gravity = Gravity.CENTER;
		params.setMargins(this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);
		// With zero flags the TextView keeps its default gravity.
		if(orFlags(config.a_9()) != 0) {
			label.setGravity(orFlags(config.a_9()));
		}
		label.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		label.setLayoutParams(params);
		// The one-argument setTextSize uses scaled pixels.
		label.setTextSize(textSize);
		label.setTextColor(textColor);
		label.setText(text);
		if(normalDrawable != null) {
			label.setBackgroundDrawable(normalDrawable);
		}
		return label;
	}
}
