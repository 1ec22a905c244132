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
	private final String data;

	RecordThread(RankingManager manager, int recordType,
			Long recordValue, String recordData) {
		owner = manager;
		type = recordType;
		value = recordValue;
		data = recordData;
	}

	public void run() {
		super.run();
		// owner.context is read when the thread runs, so a later manager call may already have
		// replaced it.
		ScoreClient client = ScoreClient.getInstance(owner.context);
		ScoreBody sb = client.updateScore(type, value, data);
		if (sb != null) {
			Log.e("ranking", sb.toString());
			// Asks for contact details only when the server flags the player as ranking and the
			// saved name or phone is empty.
			if ((sb.isRanking == 1)
					&& ((TextUtils.isEmpty(RankUtils.getUserName(owner.context))) || (TextUtils
							.isEmpty(RankUtils.getPhone(owner.context))))) {
				owner.requestInfoDialog();
			}
		} else {
			System.out.println("失败");
		}
	}
}
