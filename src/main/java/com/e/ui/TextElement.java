/*
 * Builds a single-line marquee text view. Size, margins and centered layout gravity come from the
 * config, as do the optional gravity flags, text color and size. The text comes from the attached
 * text source when one is set, and from the config otherwise. A background bitmap named in the
 * config replaces the default background.
 */
package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import mm.sms.purchasesdk.e.d;
import mm.sms.purchasesdk.e.e;

public class TextElement extends NinePatchSkin {
	private e textSource = null;
	private FocusableTextView textView = new FocusableTextView(context);
	
	public TextElement(d config, Context context) {
		super(config, context);
	}

	@Override
	public Bitmap loadBitmap(Context context, String bitmapName) {
		return scaleBitmap(mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.c(context, bitmapName));
	}

	public View createView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.getWidth(), config.getHeight());
		params.setMargins(config.g(), config.i(), config.h(), config.j());
		params.gravity = Gravity.CENTER;
		if(orFlags(config.a_9()) != 0) {
			textView.setGravity(orFlags(config.a_9()));
		}
		textView.setTextColor(config.m());
		textView.setLayoutParams(params);
		textView.setTextSize(config.getTextSize());
		// The plain setSingleLine call right after overrides the config's flag, so the view is
		// always single line, as the marquee needs.
		textView.setSingleLine(config.b().booleanValue());
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without limit; FocusableTextView's constant focus keeps it
		// running.
		textView.setMarqueeRepeatLimit(-1);
		textView.setTextColor(config.m());
		// setTextSource must be called before createView for the source's value to be used.
		if(textSource != null) {
			textView.setText(textSource.mValue);
		} else {
			textView.setText(config.getText());
		}
		if(config.i_3() != null) {
			BitmapDrawable bd = new BitmapDrawable(mm.sms.purchasesdk.e.r.c(context, config.i_3()));
			textView.setBackgroundDrawable(bd);
		}
		return textView;
	}
	
	public void setTextSource(e textSource) {
		this.textSource = textSource;
	}
}
