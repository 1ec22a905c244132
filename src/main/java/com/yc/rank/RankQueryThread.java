/*
 * Background thread that calls queryScore(0) and passes the result to the given handler as a
 * string under "bodys". A failed query sends an empty string, which RankingHandler treats as a
 * load failure.
 */
package com.yc.rank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.yc.rank.net.ScoreBody;
import com.yc.rank.net.ScoreClient;

class RankQueryThread extends Thread {
	final RankingManager owner;
	private final Handler replyHandler;

	RankQueryThread(RankingManager manager,
			Handler handler) {
		owner = manager;
		replyHandler = handler;
	}

	public void run() {
		super.run();
		Log.e("ranking", "查询排行");
		ScoreClient client = ScoreClient.getInstance(owner.context);
		ScoreBody scoreBody = client.queryScore(0);
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		if (scoreBody != null) {
			bundle.putString("bodys", scoreBody.toString());
		} else {
			bundle.putString("bodys", "");
		}
		msg.setData(bundle);
		replyHandler.sendMessage(msg);
	}
}
