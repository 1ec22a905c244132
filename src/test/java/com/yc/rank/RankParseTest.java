/*
 * Checks the rank text parsers and the HTTP client factory without the rank server:
 * Ranking.parseRankList on a member list, RankUtils.parseRankBody against the text that ScoreBody
 * writes, and the proxy the factory sets for a mobile access point. Each test builds its own
 * input, so no RankRun is needed.
 */
package com.yc.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yc.rank.net.ScoreBody;
import com.yc.rank.util.RankUtils;

import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RankParseTest {

	@Test
	public void rankListSplitsMembersAndKeepsTwoFields() {
		// Members are split on '|' and fields on ','; a third field such as the one on the second
		// member is dropped.
		ArrayList list = new Ranking().parseRankList("小美,900|玩家7,300,旧");
		assertEquals(2, list.size());
		assertEquals("小美", ((RankItem) list.get(0)).nickname);
		assertEquals("900", ((RankItem) list.get(0)).bests);
		assertEquals("玩家7", ((RankItem) list.get(1)).nickname);
		assertEquals("300", ((RankItem) list.get(1)).bests);
		// A trailing comma still yields an item, with bests as the empty string.
		assertEquals("", ((RankItem) new Ranking().parseRankList("阿强,").get(0)).bests);
	}

	@Test
	public void ctwapAccessPointGoesThroughItsProxy() {
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, true);
		// newInstance leaves the type name unset, so it is set by reflection; the factory reads it
		// together with the "ctwap" extra info.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf(mobile).setExtraInfo("ctwap");
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		// On that access point the client's default route proxy is the operator's host on port 80.
		assertEquals(new HttpHost("10.0.0.200", 80),
				HttpClientFactory.createClient(app).getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY));
	}

	@Test
	public void rankBodyReadsBackTheTextOfScoreBody() {
		ScoreBody body = new ScoreBody();
		body.isRanking = 1;
		body.isEnd = 1;
		body.score = 300;
		body.userRank = 2;
		body.value = 5;
		body.phoneNumber = "139";
		body.titleGameName = "捕鱼达人";
		body.scoreRanking = "小美,900|玩家7,300";
		body.timeRanking = "老王,3600";
		// A round trip through text: an unset userName comes back null, and the '|' and ','
		// separators inside scoreRanking survive intact.
		ScoreBody read = RankUtils.parseRankBody(body.toString());
		assertEquals(body.toString(), read.toString());
		assertNull(read.userName);
		assertEquals("小美,900|玩家7,300", read.scoreRanking);
	}
}
