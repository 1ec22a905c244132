/*
 * Robolectric tests for the element classes that build views from a config object. They check
 * three things: button and image views swap between their normal and pressed backgrounds on touch,
 * a nine-patch asset loads as a stretchable drawable while a plain image becomes a bitmap, and the
 * gravity entries in the config combine into one gravity value. Every view is built on the
 * activity created for the test instance, and the two static helpers make configs and deliver
 * touches.
 */
package com.e.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.sms.purchasesdk.e.d;
import mm.sms.purchasesdk.e.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding and drawing (the default here is LEGACY)
public class ElementsTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own activity as the
	 * context for every element it builds.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Only the two image names are set and every other field keeps its default. Tests that need
	 * touchable or gravity set those themselves.
	 */
	static d skinned(String normal, String pressed) {
		d config = new d();
		config.normalImage = normal;
		config.pressedImage = pressed;
		return config;
	}

	static void touch(View view, int action) {
		// The event sits at (5, 5) with zero down and event times. Dispatching it through the view
		// reaches whatever touch handling the element installed, so only the action matters.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
	}

	@Test
	public void buttonAndImageSwapPressedAndNormalOnTouch() {
		// The panel asset is the normal image and the icon is the pressed one, so the first check
		// needs the untouched button to show the normal drawable.
		ButtonElement button = new ButtonElement(skinned("eui_panel.9.png", "eui_icon.png"), activity);
		View buttonView = button.createView();
		assertSame(button.normalDrawable, buttonView.getBackground());
		touch(buttonView, MotionEvent.ACTION_DOWN);
		assertSame(button.pressedDrawable, buttonView.getBackground());
		touch(buttonView, MotionEvent.ACTION_UP);
		assertSame(button.normalDrawable, buttonView.getBackground());

		d config = skinned("eui_icon.png", "eui_panel.9.png");
		config.touchable = true;
		ImageElement image = new ImageElement(config, activity);
		View imageView = image.createView();
		touch(imageView, MotionEvent.ACTION_DOWN);
		assertSame(image.pressedDrawable, imageView.getBackground());
		touch(imageView, MotionEvent.ACTION_UP);
		assertSame(image.normalDrawable, imageView.getBackground());

		config.touchable = false; // an image that is not touchable keeps its background
		View still = new ImageElement(config, activity).createView();
		Drawable before = still.getBackground();
		touch(still, MotionEvent.ACTION_DOWN);
		assertSame(before, still.getBackground());
	}

	@Test
	public void ninePatchStretchesWithoutItsBorderWhilePlainImagesAreScaled() {
		// This is set before the panel is built because the drawables already exist once the
		// constructor returns, and the 32-px width check below depends on this value.
		r.b = 2f;
		LinearElement panel = new LinearElement(skinned("eui_panel.9.png", "eui_icon.png"), activity);

		assertTrue(panel.normalDrawable instanceof NinePatchDrawable);
		assertEquals(10, panel.normalDrawable.getIntrinsicWidth()); // 12-px file less its 1-px border
		// The 40×20 target is wider than the 10-px intrinsic width, so drawing must stretch.
		// Sampling one corner, the top middle and the opposite corner would catch a marker row or
		// column if the 1-px frame were drawn.
		Bitmap drawn = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		panel.normalDrawable.setBounds(0, 0, 40, 20);
		panel.normalDrawable.draw(new Canvas(drawn));
		int blue = 0xFF3366CC; // the panel's colour covers all of it: no border marker is drawn
		assertEquals(blue, drawn.getPixel(0, 0));
		assertEquals(blue, drawn.getPixel(20, 0));
		assertEquals(blue, drawn.getPixel(39, 19));

		assertTrue(panel.pressedDrawable instanceof BitmapDrawable);
		assertEquals(32, ((BitmapDrawable) panel.pressedDrawable).getBitmap().getWidth()); // 16 px × r.b
		// The two drawables come from one panel but must be distinct objects.
		assertNotSame(panel.normalDrawable, panel.pressedDrawable);
	}

	@Test
	public void gravityFlagsAreOredTogether() {
		d config = new d();
		// Both entries of the array must reach the label's text gravity and the linear view's
		// layout-params gravity as a single OR of RIGHT and BOTTOM.
		config.gravity = new int[] {Gravity.RIGHT, Gravity.BOTTOM};
		TextView label = (TextView) new LabelElement(config, activity).createView();
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, label.getGravity());
		View linear = new LinearElement(config, activity).createView();
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, ((LinearLayout.LayoutParams) linear.getLayoutParams()).gravity);

		config.gravity = new int[] {Gravity.NO_GRAVITY}; // no flags: the label keeps its own gravity
		TextView plain = (TextView) new LabelElement(config, activity).createView();
		// TOP | START is a TextView's own default, so this shows that NO_GRAVITY, which is zero,
		// is not applied over it.
		assertEquals(Gravity.TOP | Gravity.START, plain.getGravity());
	}
}
