package com.e.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import mm.sms.purchasesdk.e.r;

/**
 * 需要9点拉伸的图片
 */

public abstract class NinePatchSkin {
	
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;
	public int marginLeft;
	public int marginRight;
	public int marginTop;
	public int marginBottom;
	public mm.sms.purchasesdk.e.d config;
	public Context context;
	public Drawable normalDrawable, pressedDrawable, focusedDrawable;
	public String text;
	public int textColor = Color.BLACK;
	public int textSize;
	
	
	public NinePatchSkin(mm.sms.purchasesdk.e.d config, Context context) {
		this.config = config;
		this.context = context;
		bind(config, context);
	}
	
	/**
	 * Copies the four padding values from config.
	 */
	private void loadPadding(mm.sms.purchasesdk.e.d config) {
		paddingBottom = config.getBottomPadding();
		paddingLeft = config.k();
		paddingRight = config.l();
		paddingTop = config.getTopPadding();
	}
	
	/**
	 * Returns null when r.b loads no bitmap, so callers may get a null drawable. A bitmap without a
	 * nine-patch chunk becomes a plain BitmapDrawable. The empty Rect gives the drawable zero
	 * padding.
	 */
	private Drawable loadNinePatch(Context context, String path) {
		Drawable drawable = null;
		Bitmap bitmap = r.b(context, path);
		if (bitmap != null) {
			byte[] chunk = bitmap.getNinePatchChunk();
			if (NinePatch.isNinePatchChunk(chunk)) {
				drawable = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
			} else {
				drawable = new BitmapDrawable(bitmap);
			}
		}

		return drawable;

	}

	private void loadMargins(mm.sms.purchasesdk.e.d config) {
		this.marginTop = config.i();
		this.marginBottom = config.j();
		this.marginLeft = config.g();
		this.marginRight = config.h();
	}

	/**
	 * Only a non-blank path sets a drawable; blank or null paths leave it null. A ".9.png" suffix,
	 * matched case-sensitively, selects nine-patch stretching. Any other file becomes a plain
	 * BitmapDrawable.
	 */
	private void loadDrawables(mm.sms.purchasesdk.e.d config, Context context) {
		String normalPath = config.i_3();
		String pressedPath = config.e();
		String focusedPath = config.f_4();
		
		if (normalPath != null && normalPath.trim().length() > 0) {
			if (normalPath.endsWith(".9.png")) {
				normalDrawable = loadNinePatch(context, normalPath);
			} else {
				normalDrawable = new BitmapDrawable(loadBitmap(context, normalPath));
			}
		}
		
		if (pressedPath != null && pressedPath.trim().length() > 0) {
			// 是否需要9点绘制
			if (pressedPath.endsWith(".9.png")) {
				pressedDrawable = loadNinePatch(context, pressedPath);
			} else {
				pressedDrawable = new BitmapDrawable(loadBitmap(context, pressedPath));
			}
		}
		
		if (focusedPath != null && focusedPath.trim().length() > 0) {
			// 是否需要9点绘制
			if (focusedPath.endsWith(".9.png")) {
				focusedDrawable = loadNinePatch(context, focusedPath);
			} else {
				focusedDrawable = new BitmapDrawable(loadBitmap(context, focusedPath));
			}
		}
		
		
	}

	private void loadText(mm.sms.purchasesdk.e.d config) {
		this.text = config.getText();
		this.textColor = config.m();
		this.textSize = config.getTextSize();
	}
	
	public abstract Bitmap loadBitmap(Context context, String path);
	
	/**
	 * Runs from the constructor, so the subclass's loadBitmap is called before the subclass's own
	 * fields are initialised. It must not depend on them.
	 */
	public void bind(mm.sms.purchasesdk.e.d config, Context context) {
		loadDrawables(config, context);
		loadPadding(config);
		loadMargins(config);
		loadText(config);
	}
	
	/**
	 * 通过标识符组合出来int值
	 * 
	 * @param args
	 *            标识符
	 * @return 通过标识符组合出来int值
	 */
	public int orFlags(int[] args) {
		// args must hold at least one element. For example, {1, 4, 8} gives 13.
		int ret = args[0];
		int length = args.length;
		for (int i = 1; i < length; i++) {
			ret |= args[i];
		}

		return ret;
	}
	
	/**
	 * scaleX and scaleY are scale factors, not target sizes. For example, 100x50 with scaleX=2 and
	 * scaleY=0.5 gives 200x25. A bitmap one pixel high is scaled only horizontally. One that is one
	 * pixel wide but taller is scaled only vertically.
	 */
	public Bitmap scaleBitmap(float scaleX, float scaleY, Bitmap bitmap) {

		Matrix m = new Matrix();
		int bh = bitmap.getHeight();
		int bw = bitmap.getWidth();

		if (bh > 1 && bw > 1) {
			m.postScale(scaleX, scaleY);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, m, true);
		} else if (bh <= 1) {
			m.postScale(scaleX, 1);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, m, true);
		} else if (bw <= 1) {
			m.postScale(1, scaleY);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, m, true);
		}

		return bitmap;
	}
	
}
