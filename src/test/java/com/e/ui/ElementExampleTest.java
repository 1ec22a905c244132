/*
 * Under Robolectric with native graphics, builds a vertical screen through LinearElement,
 * LabelElement, TextElement, ImageElement and ButtonElement, each made from a d object filled
 * field by field and then createView. The screen is shown in a bare activity and the main looper
 * is idled so layout runs. Each child's class, size, text and background is printed, then the
 * child count, texts, image, nine-patch background and button height are asserted.
 */
package com.e.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mm.sms.purchasesdk.e.d;
import mm.sms.purchasesdk.e.e;
import mm.sms.purchasesdk.e.r;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The example: a small purchase screen built from element configs and shown in an activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding and drawing (the default here is LEGACY)
public class ElementExampleTest {
	static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;

	/** A vertical Linear on the nine-patch panel holding a Label, a Text, an Image and a Button. */
	static LinearLayout buildScreen(Context context) {
		// Static, so it is set before any element is made and stays set for any later test in the
		// same process.
		r.b = 2f; // the loader's factor: plain bitmaps come out at twice their file size
		d screen = new d();
		screen.width = screen.height = MATCH;
		screen.orientation = LinearLayout.VERTICAL;
		screen.paddingLeft = screen.paddingTop = screen.paddingRight = screen.paddingBottom = 16;
		screen.normalImage = "eui_panel.9.png";
		// The panel is made first and the other four views are appended in order, which is the 0
		// to 3 order the assertions use.
		LinearLayout layout = (LinearLayout) new LinearElement(screen, context).createView();

		d title = new d();
		title.width = MATCH;
		title.gravity = new int[] {Gravity.CENTER_HORIZONTAL, Gravity.TOP};
		title.text = "购买道具";
		title.textColor = Color.WHITE;
		title.textSize = 20;
		layout.addView(new LabelElement(title, context).createView());

		d info = new d();
		info.width = MATCH;
		info.textColor = Color.YELLOW;
		info.textSize = 16;
		e price = new e();
		price.mValue = "5000金币 5元";
		TextElement text = new TextElement(info, context);
		// This text comes from an object of type e through setTextSource, not from info.text, and
		// it is what child 1 is checked against.
		text.setTextSource(price);
		layout.addView(text.createView());

		d icon = new d();
		icon.gravity = new int[] {Gravity.CENTER_HORIZONTAL};
		icon.image = icon.normalImage = "eui_icon.png";
		icon.pressedImage = "eui_panel.9.png";
		icon.touchable = true;
		layout.addView(new ImageElement(icon, context).createView());

		d buy = new d();
		buy.width = MATCH;
		buy.height = 48;
		buy.marginTop = 8;
		buy.gravity = new int[] {Gravity.CENTER};
		buy.text = "确认购买";
		buy.textSize = 18;
		buy.normalImage = "eui_panel.9.png";
		buy.pressedImage = "eui_icon.png";
		layout.addView(new ButtonElement(buy, context).createView());
		return layout;
	}

	@Test
	public void showsAScreenBuiltFromConfigs() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout screen = buildScreen(activity);
		activity.setContentView(screen);
		// Runs the work queued on the main looper, the layout pass included, so the widths and
		// heights read below are measured and not 0.
		shadowOf(Looper.getMainLooper()).idle();

		// The printout is only there to look at; nothing asserts on it.
		StringBuilder shown = new StringBuilder("Linear " + screen.getWidth() + "x" + screen.getHeight() + " on "
				+ screen.getBackground().getClass().getSimpleName() + "\n");
		for (int i = 0; i < screen.getChildCount(); i++) {
			View child = screen.getChildAt(i);
			shown.append("  ").append(child.getClass().getSimpleName()).append(' ')
					.append(child.getWidth()).append('x').append(child.getHeight());
			if (child instanceof TextView)
				shown.append(" \"").append(((TextView) child).getText()).append('"');
			if (child.getBackground() != null)
				shown.append(" on ").append(child.getBackground().getClass().getSimpleName());
			shown.append('\n');
		}
		System.out.println(shown);

		assertEquals(4, screen.getChildCount());
		assertTrue(screen.getBackground() instanceof NinePatchDrawable);
		assertEquals("购买道具", ((TextView) screen.getChildAt(0)).getText().toString());
		assertEquals("5000金币 5元", ((TextView) screen.getChildAt(1)).getText().toString());
		// A non-null drawable shows the icon image reached the ImageView.
		assertTrue(((ImageView) screen.getChildAt(2)).getDrawable() != null);
		Button button = (Button) screen.getChildAt(3);
		assertEquals("确认购买", button.getText().toString());
		// Holds only if the 48 set on buy.height reaches the laid-out button unchanged.
		assertEquals(48, button.getHeight());
	}
}
