/*
 * Handles the info dialog's cancel button with an empty onClick, so the dialog simply closes.
 */
package com.yc.rank;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final RankingManager owner;

	CancelListener(RankingManager manager) {
		owner = manager;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
