/*
 * Closes the ShowImg screen it was given by calling finish on any click.
 */
package com.yc.rank;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final ShowImg activity; 
	CloseClickListener(ShowImg showImg){
		this.activity = showImg;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
