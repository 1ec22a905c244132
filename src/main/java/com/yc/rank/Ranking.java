/*
 * Ranking screen. On creation it shows a loading animation and asks RankingManager to query the
 * ranking on a background thread; RankingHandler applies the reply on this activity's thread by
 * filling the text views, rankData and the three rank lists. Five image tabs switch between the
 * personal rank panel, the rules panel, and one list view that is reused for the score, wealth and
 * game-time rankings. Each list tab builds a new adapter from the list it shows. The account
 * button asks the manager for the info dialog, and the close button finishes the activity.
 */
package com.yc.rank;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasanor.org.R;
import com.yc.rank.net.ScoreBody;
import com.yc.rank.util.DebugLog;

import java.util.ArrayList;

public class Ranking extends Activity implements View.OnClickListener {
	private ImageView myRankTab;
	private ImageView topRankTab;
	private ImageView rulesTab;
	private LinearLayout myRankView;
	private ScrollView rulesView;
	private ListView listView;
	private Button closeButton;
	private Button accountButton;
	/**
	 * Package-private so that RankingHandler can write to these views and lists directly.
	 */
	TextView titleText;
	TextView awardText;
	TextView scoreView;
	TextView rankView;
	private ImageView wealthTab;
	private ImageView gameTimeTab;

	TextView userNameText;
	/**
	 * These lists stay null until RankingHandler receives a non-empty section for them.
	 */
	ArrayList topRankList;
	ArrayList wealthList;
	ArrayList gameTimeList;

	private AnimationDrawable loadingAnimation;
	private RelativeLayout loadingLayout;
	private View loadingView;

	ScoreBody rankData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_main_nonchess);

		initViews();
		showLoading();
		// Returns at once, and the result arrives later through handler; the manager does nothing
		// here when its status is 1.
		RankingManager.getInstance().queryRanking(this, handler);
	}

	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
		loadingView = findViewById(R.id.loadingView);
		userNameText = (TextView) findViewById(R.id.txtUserName);
		titleText = (TextView) findViewById(R.id.txtCompetitionTitle);
		awardText = (TextView) findViewById(R.id.txtAward);

		closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		accountButton = (Button) findViewById(R.id.btnAccountSet);
		accountButton.setOnClickListener(this);
		myRankTab = (ImageView) findViewById(R.id.imgMyRank);
		myRankTab.setOnClickListener(this);
		topRankTab = (ImageView) findViewById(R.id.imgTopRank);
		topRankTab.setOnClickListener(this);
		rulesTab = (ImageView) findViewById(R.id.imgRules);
		rulesTab.setOnClickListener(this);
		wealthTab = (ImageView) findViewById(R.id.imgWealth);
		wealthTab.setOnClickListener(this);
		gameTimeTab = (ImageView) findViewById(R.id.imgGameTime);
		gameTimeTab.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		rulesView = (ScrollView) findViewById(R.id.rules);
		myRankView = (LinearLayout) findViewById(R.id.myrank);
		scoreView = (TextView) findViewById(R.id.scoreText);
		rankView = (TextView) findViewById(R.id.rankText);
	}

	/**
	 * Created during construction, before onCreate runs, on the thread that builds the activity,
	 * so it is ready when queryRanking is called.
	 */
	Handler handler = new RankingHandler(this);

	/**
	 * Splits the body into members at '|' (escaped because split takes a regex), then splits each
	 * member at ',' with limit -1, keeping field 0 as nickname and field 1 as bests. For
	 * "amy,120|bob,95" it returns two items. Trailing empty members are dropped, so "amy,120|"
	 * gives one item, and "amy," gives bests "". Each member needs at least one comma, or
	 * fields[1] throws ArrayIndexOutOfBoundsException.
	 */
	final ArrayList parseRankList(String body) {
		ArrayList list = new ArrayList<RankItem>();

		String[] members = body.split("\\|");
		for (String member : members) {
			RankItem item = new RankItem();
			String[] fields = member.split(",", -1);

			item.nickname = fields[0];
			item.bests = fields[1];
			list.add(item);
		}
		return list;
	}

	/**
	 * Acts only when the view's background is an AnimationDrawable that is not already running, so
	 * repeated calls do not restart it; hideLoading mirrors this and only stops a running
	 * animation.
	 */
	protected void showLoading() {
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		if (loadingAnimation == null || loadingAnimation.isRunning()) {
			return;
		}
		loadingLayout.setVisibility(View.VISIBLE);
		loadingAnimation.start();
	}

	protected void hideLoading() {
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		if (loadingAnimation == null || !loadingAnimation.isRunning()) {
			return;
		}
		loadingLayout.setVisibility(View.GONE);
		loadingAnimation.stop();
	}

	private RankAdapter adapter;

	@Override
	public void onClick(View v) {
		// Each tab marks itself selected, resets the other four, and shows exactly one of the
		// three content views; the three list tabs share listView and replace its adapter.
		switch (v.getId()) {
		case R.id.imgMyRank:
			myRankTab
					.setBackgroundResource(R.drawable.rank_dk_btn_tab_selected);
			topRankTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			rulesTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);

			wealthTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			gameTimeTab
					.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);

			myRankView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			rulesView.setVisibility(View.GONE);
			break;
		case R.id.imgTopRank:
			myRankTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			topRankTab
					.setBackgroundResource(R.drawable.rank_dk_btn_tab_selected);
			rulesTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);

			wealthTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			gameTimeTab
					.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);

			myRankView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			rulesView.setVisibility(View.GONE);

			// topRankList is still null if this tab is opened before the reply arrives, or when
			// the score section was empty.
			adapter = new RankAdapter(this, topRankList);
			listView.setAdapter(adapter);
			break;

		case R.id.imgWealth:
			myRankTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			topRankTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			rulesTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);

			wealthTab
					.setBackgroundResource(R.drawable.rank_dk_btn_tab_selected);
			gameTimeTab
					.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);

			myRankView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			rulesView.setVisibility(View.GONE);

			adapter = new RankAdapter(this, wealthList);
			DebugLog.log("wealthList-->" + wealthList);

			listView.setAdapter(adapter);
			break;
		case R.id.imgGameTime:
			myRankTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			topRankTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			rulesTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);

			wealthTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			gameTimeTab
					.setBackgroundResource(R.drawable.rank_dk_btn_tab_selected);

			myRankView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			rulesView.setVisibility(View.GONE);

			adapter = new RankAdapter(this, gameTimeList);
			listView.setAdapter(adapter);
			break;
		case R.id.imgRules:
			myRankTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			topRankTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			rulesTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_selected);

			wealthTab.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);
			gameTimeTab
					.setBackgroundResource(R.drawable.rank_dk_btn_tab_normal);

			myRankView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			rulesView.setVisibility(View.VISIBLE);
			break;
		case R.id.btnClose:
			finish();
			break;

		case R.id.btnAccountSet:
			// The manager's handler shows the dialog using the manager's stored context, which
			// queryRanking set to this activity.
			RankingManager.getInstance().requestInfoDialog();
			break;
		}
	}
}
