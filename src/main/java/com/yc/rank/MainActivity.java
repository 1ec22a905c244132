/*
 * Sample screen that drives the ranking manager. Creating it starts a session, which checks
 * whether the event is over and records a session start; destroying it reports the time spent
 * online since then. Its four buttons open the image screen, send a score record, open the ranking
 * screen, or submit a fixed user name and phone.
 */
package com.yc.rank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quasanor.org.R;
import com.yc.rank.util.RankUtils;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button showImgButton;
	private Button submitButton;
	private Button showRankingButton;
	private Button setUserInfoButton;

	@Override
	public void onClick(View v) {
		if (v == showImgButton) {
			RankingManager.getInstance().openShowImg(this);
		} else if (v == submitButton) {
			// Sends a type 0 record with value 2000; startSession uses type 1 and
			// reportOnlineDuration uses type 2.
			RankingManager.getInstance().sendRecord(this,
					0, 2000L, "我要提交的信息！！！");
		} else if (v == showRankingButton) {
			RankingManager.getInstance().openRanking(this);
		} else if (v == setUserInfoButton) {
			RankingManager.getInstance().submitUserInfo(this, "老五",
					"13888888888");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		showImgButton = (Button) findViewById(R.id.showImg);
		showImgButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		showRankingButton = (Button) findViewById(R.id.showRanking);
		showRankingButton.setOnClickListener(this);

		setUserInfoButton = (Button) findViewById(R.id.setUserInfo);
		setUserInfoButton.setOnClickListener(this);

		Toast.makeText(this, "游戏ID =" + RankUtils.getGameId(this), 1500).show();
		// Must run before onDestroy's report, because it sets the start time that
		// reportOnlineDuration subtracts; it also blocks until the event status query returns.
		RankingManager.getInstance().startSession(this , 8888L , "我是土豪");

	}

	@Override
	protected void onDestroy() {
		RankingManager.getInstance().reportOnlineDuration(this);
		super.onDestroy();
	}
}
