/*
 * Background thread that sends a name and phone through ScoreClient.updateUser. It logs the
 * returned flag, or a failure when the client returns null; nothing is reported back to the
 * caller.
 */
package com.yc.rank;

import android.util.Log;

import com.yc.rank.net.ScoreClient;
import com.yc.rank.util.DebugLog;

class SubmitThread extends Thread {
	final RankingManager owner;

	private final String name;
	private final String phone;

	SubmitThread(RankingManager manager, String userName,
			String userPhone) {
		owner = manager;
		name = userName;
		phone = userPhone;
	}

	public void run() {
		super.run();
		Log.e("ranking", "提交用户信息");
		ScoreClient client = ScoreClient.getInstance(owner.context);
		Boolean sent = client.updateUser(name, phone);
		if (sent != null) {
			Log.e("ranking", sent.toString());
		} else {
			DebugLog.log("失败");
		}
	}
}
