/*
 * Background thread that sends one record (type, value and text) through ScoreClient.updateScore,
 * using the manager's context as it stands when the thread runs. When the reply has isRanking
 * equal to 1 and the locally saved name or phone is empty, it asks the manager for the info
 * dialog, which the manager's handler then shows on its own thread.
 */
package com.yc.rank;

import android.text.TextUtils;
import android.util.Log;

import com.yc.rank.net.ScoreBody;
import com.yc.rank.net.ScoreClient;
import com.yc.rank.util.RankUtils;

class RecordThread extends Thread {
	final RankingManager owner;

	private final int type;
	private final Long value;
	private final String info;

	RecordThread(RankingManager manager, int recordType,
			Long recordValue, String recordInfo) {
		owner = manager;
		type = recordType;
		value = recordValue;
		info = recordInfo;
	}

	public void run() {
		super.run();
		ScoreClient client = ScoreClient.getInstance(owner.context);
		ScoreBody body = client.updateScore(type, value, info);
		if (body != null) {
			Log.e("ranking", body.toString());
			if ((body.isRanking == 1)
					&& ((TextUtils.isEmpty(RankUtils.getUserName(owner.context))) || (TextUtils
							.isEmpty(RankUtils.getPhone(owner.context))))) {
				owner.requestInfoDialog();
			}
		} else {
			System.out.println("失败");
		}
	}
}
