/*
 * Activity built in code that shows the rank image with a close button at the container's right
 * edge. The image sits 18 dp below the top of a container sized from the decoded image bitmap.
 */
package com.yc.rank;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.quasanor.org.R;
import com.yc.rank.util.RankUtils;

public class ShowImg extends Activity {

	private RelativeLayout root;
	private RelativeLayout container;
	private ImageView imageView;

	/**
	 * root becomes the content view first, and container is added to it last, once the bitmap size
	 * is known.
	 */
	private void buildView() {
		root = new RelativeLayout(this);
		setContentView(root);
		container = new RelativeLayout(this);

		imageView = new ImageView(this);
		imageView.setBackgroundResource(R.drawable.rank_image);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// dpToPx gives the margin in pixels, the same unit as the bitmap height it is added to
		// below.
		params.topMargin = RankUtils.dpToPx(this, 18);
		container.addView(imageView, params);

		Button closeButton = new Button(this);
		closeButton
				.setBackgroundResource(R.drawable.rank_btn_imgclose_selector);
		LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setOnClickListener(new CloseClickListener(this));
		container.addView(closeButton, btnParams);

		// The container is sized to the bitmap decoded from the same drawable, so its right edge,
		// and with it the close button, lines up with the image; its height adds the strip above.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.rank_image);
		int imgHeight = bitmap.getHeight();
		int imgWidth = bitmap.getWidth();

		root.addView(container, imgWidth, imgHeight + params.topMargin);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		buildView();
	}
}
