/*
 * Builds a clickable ImageView from a layout config, taking size, layout gravity and margins from
 * the config. It adds the image and background bitmaps when the config names them. When
 * config.a_5() is true, it attaches a touch listener that swaps the pressed and normal
 * backgrounds.
 */
package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mm.sms.purchasesdk.e.d;

public class ImageElement extends NinePatchSkin {
	/**
	 * createView replaces this with a new view on each call, so the constructor's setClickable
	 * only reaches the first view, which is discarded.
	 */
	private ImageView imageView = new ImageView(context);
	private View.OnTouchListener touchListener = null;
	
	public ImageElement(d config, Context context) {
		super(config, context);
		imageView.setClickable(true);
		// Built once and shared by every view createView returns.
		touchListener = new ImageTouchListener(this);
	}
	
	@Override
	public Bitmap loadBitmap(Context context, String bitmapName) {
		return scaleBitmap(mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.c(context, bitmapName));
	}

	public View createView() {
		imageView = new ImageView(context);
		// CENTER_INSIDE shrinks a large image to fit and centers it, but never enlarges a small
		// one.
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.getWidth(), config.getHeight());
		params.gravity = orFlags(config.a_9());
		params.setMargins(config.g(), config.i(), config.h(), config.j());
		if(config.g_3() != null) {
			imageView.setImageBitmap(mm.sms.purchasesdk.e.r.c(context, config.g_3()));
		}
		imageView.setLayoutParams(params);
		// A background set here can be replaced later by the listener's pressed or normal
		// drawable, when that drawable is non-null.
		if(config.i_3() != null) {
			BitmapDrawable bd = new BitmapDrawable(mm.sms.purchasesdk.e.r.c(context, config.i_3()));
			imageView.setBackgroundDrawable(bd);
		}
		if(config.a_5()) {
			imageView.setOnTouchListener( touchListener );
			imageView.setClickable(true);
		}
		
		return imageView;
	}
}
