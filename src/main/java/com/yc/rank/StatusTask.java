/*
 * Callable that passes the given key to ScoreClient.exchangeCode on a worker thread and returns
 * the resulting code; queryStatus submits it and waits for that code.
 */
package com.yc.rank;

import android.content.Context;

import com.yc.rank.net.ScoreClient;

import java.util.concurrent.Callable;

class StatusTask implements Callable {

	final RankingManager owner;
	private Context context;
	private String key;
	private int status;

	public StatusTask(RankingManager owner2, Context context2, String key2) {
		owner = owner2;
		context = context2;
		key = key2;
	}

	public Integer compute() {
		ScoreClient client = ScoreClient.getInstance(context);
		status = client.exchangeCode(key);
		return status;
	}

	@Override
	public Object call() {
		return compute();
	}

}
