/*
 * Callable that runs queryScore(0) on a worker thread and returns the ScoreBody or null;
 * fetchStatus submits it and reads isEnd from the result.
 */
package com.yc.rank;

import android.content.Context;

import com.yc.rank.net.ScoreBody;
import com.yc.rank.net.ScoreClient;

import java.util.concurrent.Callable;

class RankTask implements Callable {

	final RankingManager owner;
	private Context context;
	private ScoreBody result;

	public RankTask(RankingManager owner2, Context context2) {
		owner = owner2;
		context = context2;
	}

	public ScoreBody compute() {
		ScoreClient client = ScoreClient.getInstance(context);
		result = client.queryScore(0);
		return result;
	}

	@Override
	public Object call() {
		return compute();
	}

}
