/*
 * Builds a Button from a layout config. Size, layout gravity and weight come from the config;
 * margins, padding, text and text size come from the NinePatchSkin base. The background starts as
 * the normal drawable, and a touch listener swaps in the pressed drawable while the button is
 * held.
 */
package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ButtonElement extends NinePatchSkin {
	/**
	 * Field initializers run after the superclass constructor returns, so this uses the inherited
	 * context as that constructor left it.
	 */
	private Button button = new Button(context);
	
	public ButtonElement(mm.sms.purchasesdk.e.d config, Context context) {
		super(config, context);
	}

	@Override
	public Bitmap loadBitmap(Context context, String bitmapName) {
		return scaleBitmap(mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.c(context, bitmapName));
	}
	
	public View createView() {
		// This centered gravity is overwritten a few lines below by the config's gravity flags.
		button.setGravity(Gravity.CENTER);
		button.setOnTouchListener(new ButtonTouchListener(this));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.getWidth(), config.getHeight());
		params.gravity = orFlags(config.a_9());
		params.weight = config.f();
		params.setMargins(this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);
		button.setGravity(orFlags(config.a_9()));
		button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		button.setText(text);
		// Text size is given in dip here, while LabelElement and TextElement use the one-argument
		// form, which is scaled pixels.
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		// The text color is always white; no config value is read for it.
		button.setTextColor(Color.WHITE);
		button.setLayoutParams(params);
		// This is the same drawable the touch listener restores on release.
		button.setBackgroundDrawable(normalDrawable);
		return button;
	}
}
