/*
 * Handler on the ranking screen's thread that receives RankQueryThread's reply and fills the
 * screen. An empty reply shows a failure toast. Otherwise RankUtils.parseRankBody turns the body
 * into rankData: its name, title, award, score and rank go into the text views, and its three
 * ranking strings become the lists the tabs show. The loading indicator is hidden in both cases.
 */
package com.yc.rank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yc.rank.util.DebugLog;
import com.yc.rank.util.RankUtils;

class RankingHandler extends Handler {
	final Ranking owner;

	RankingHandler(Ranking ranking) {
		owner = ranking;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle data = msg.getData();

		String rankBody = data.getString("bodys");
		if (TextUtils.isEmpty(rankBody)) {
			Toast.makeText(owner, "获取数据失败", Toast.LENGTH_LONG).show();
			owner.hideLoading();
		} else {
			Log.e("ranking", rankBody);
			owner.hideLoading();
			owner.rankData = RankUtils.parseRankBody(rankBody);// 此处解析

			// Without a stored user name, the screen shows a fixed player label followed by
			// RankUtils.getPlayerId.
			if (TextUtils.isEmpty(owner.rankData.userName)) {
				owner.userNameText
						.setText("玩家" + RankUtils.getPlayerId(owner));
			} else {
				owner.userNameText.setText(owner.rankData.userName);
			}

			owner.titleText.setText(owner.rankData.titleGameName);
			owner.awardText.setText(owner.rankData.titleGift);
			owner.scoreView.setText(owner.rankData.score + "");
			owner.rankView.setText(owner.rankData.userRank + "");
			// An empty section leaves its list unchanged, which is null on the first load.
			if (!TextUtils.isEmpty(owner.rankData.scoreRanking)) {
				owner.topRankList = owner
						.parseRankList(owner.rankData.scoreRanking);
			}

			DebugLog.log("rankBody.wealth_ranking——-->"
					+ owner.rankData.wealthRanking);

			if (!TextUtils.isEmpty(owner.rankData.wealthRanking)) {
				owner.wealthList = owner
						.parseRankList(owner.rankData.wealthRanking);
				DebugLog.log("wealthList——-->" + owner.wealthList);
			}

			if (!TextUtils.isEmpty(owner.rankData.timeRanking)) {
				owner.gameTimeList = owner
						.parseRankList(owner.rankData.timeRanking);
			}
		}
	}
}
