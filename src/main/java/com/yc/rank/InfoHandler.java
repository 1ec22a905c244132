/*
 * Handler that answers any message by showing the manager's info dialog with the manager's last
 * stored context.
 */
package com.yc.rank;

import android.os.Handler;
import android.os.Message;

class InfoHandler extends Handler {
	final RankingManager owner;

	 InfoHandler(RankingManager manager) {
		owner = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.showInfoDialog(owner.context);
	}
}
