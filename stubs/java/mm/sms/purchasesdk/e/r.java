/* Stand-in for the SMS purchase service's bitmap loader (mm.sms.purchasesdk.e.r): loads images from
 * the app's assets. b is the factor by which com.e.ui scales plain bitmaps (the caller sets it for the
 * screen). b(Context, String) reads an un-compiled nine-patch (.9.png with 1-px black border markers)
 * and returns the image without its border, carrying the nine-patch chunk built from the markers. */
package mm.sms.purchasesdk.e;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.CRC32;

public class r {
	public static float b = 1f;

	/** A bitmap from assets, or null when the asset cannot be read. */
	public static Bitmap c(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException ex) {
			return null;
		}
	}

	/**
	 * A nine-patch from assets. The border's markers become the chunk (Res_png_9patch, in PNG file
	 * order): stretch divs from the top row and left column, padding from the bottom row and right
	 * column. The chunk is put in the image as its "npTc" PNG chunk, as aapt would, and decoded.
	 */
	public static Bitmap b(Context context, String path) {
		Bitmap src = c(context, path);
		if (src == null)
			return null;
		int w = src.getWidth() - 2, h = src.getHeight() - 2;
		int[] xDivs = marks(src, true, 0), yDivs = marks(src, false, 0);
		int[] xPad = marks(src, true, h + 1), yPad = marks(src, false, w + 1);
		ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length));
		chunk.put((byte) 0).put((byte) xDivs.length).put((byte) yDivs.length).put((byte) 0);
		chunk.putInt(0).putInt(0);
		chunk.putInt(xPad.length > 0 ? xPad[0] : 0).putInt(xPad.length > 0 ? w - xPad[1] : 0);
		chunk.putInt(yPad.length > 0 ? yPad[0] : 0).putInt(yPad.length > 0 ? h - yPad[1] : 0);
		chunk.putInt(0);
		for (int x : xDivs)
			chunk.putInt(x);
		for (int y : yDivs)
			chunk.putInt(y);

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(src, 1, 1, w, h).compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] bytes = png.toByteArray();
		ByteBuffer out = ByteBuffer.allocate(bytes.length + 12 + chunk.capacity());
		out.put(bytes, 0, 33); // signature and IHDR
		byte[] typed = ByteBuffer.allocate(4 + chunk.capacity()).put("npTc".getBytes()).put(chunk.array()).array();
		CRC32 crc = new CRC32();
		crc.update(typed);
		out.putInt(chunk.capacity()).put(typed).putInt((int) crc.getValue());
		out.put(bytes, 33, bytes.length - 33);
		return BitmapFactory.decodeByteArray(out.array(), 0, out.capacity());
	}

	/** Start and end (exclusive) of each black run along a border line, in the inner image's pixels. */
	private static int[] marks(Bitmap bmp, boolean row, int line) {
		int n = row ? bmp.getWidth() - 2 : bmp.getHeight() - 2;
		int[] divs = new int[n + 1];
		int count = 0;
		boolean in = false;
		for (int p = 0; p <= n; p++) {
			boolean black = p < n && (row ? bmp.getPixel(p + 1, line) : bmp.getPixel(line, p + 1)) == Color.BLACK;
			if (black != in) {
				divs[count++] = p;
				in = black;
			}
		}
		return Arrays.copyOf(divs, count);
	}
}
