/* Stand-in for the SMS purchase service's element config (mm.sms.purchasesdk.e.d): a plain holder of
 * one element's size, margins, paddings, gravity flags, images and text, filled in by its caller and
 * read by com.e.ui through the service's getters. */
package mm.sms.purchasesdk.e;

import android.graphics.Color;
import android.view.ViewGroup;

public class d {
	public int width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
	public int[] gravity = {0};
	public int weight;
	public int marginLeft, marginTop, marginRight, marginBottom;
	public int paddingLeft, paddingTop, paddingRight, paddingBottom;
	public int orientation;
	public String normalImage, pressedImage, focusedImage, image;
	public boolean touchable;
	public String text;
	public int textColor = Color.BLACK, textSize;
	public Boolean singleLine = Boolean.FALSE;

	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int[] a_9() { return gravity; }
	public int f() { return weight; }
	public int g() { return marginLeft; }
	public int h() { return marginRight; }
	public int i() { return marginTop; }
	public int j() { return marginBottom; }
	public int k() { return paddingLeft; }
	public int l() { return paddingRight; }
	public int getTopPadding() { return paddingTop; }
	public int getBottomPadding() { return paddingBottom; }
	public int getOrientation() { return orientation; }
	public String i_3() { return normalImage; }
	public String e() { return pressedImage; }
	public String f_4() { return focusedImage; }
	public String g_3() { return image; }
	public boolean a_5() { return touchable; }
	public String getText() { return text; }
	public int m() { return textColor; }
	public int getTextSize() { return textSize; }
	public Boolean b() { return singleLine; }
}
