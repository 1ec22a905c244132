/*
 * Configures a single RelativeLayout made in the constructor. It takes width and height from the
 * config and padding and margins from the base class, and sets the normal background when present.
 * The same layout is returned on every call.
 */
package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import mm.sms.purchasesdk.e.d;

public class RelativeElement extends ContainerElement {
	private RelativeLayout layout;
	
	public RelativeElement(d config, Context context) {
		super(config, context);
		layout = new RelativeLayout(context);
	}

	@Override
	public Bitmap loadBitmap(Context context, String bitmapName) {
		return scaleBitmap(mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.b, mm.sms.purchasesdk.e.r.c(context, bitmapName));
	}

	public View createView() {
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(config.getWidth(), config.getHeight());
        layout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        paramsLayout.setMargins(this.marginLeft, this.marginTop, this.marginRight, this.marginBottom);
        layout.setLayoutParams(paramsLayout);
        if(normalDrawable != null) {
        	// Without a normal drawable, the layout keeps its default background.
        	layout.setBackgroundDrawable(normalDrawable);
        }
        return layout;
	}
}
