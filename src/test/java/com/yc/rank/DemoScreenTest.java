/*
 * Runs the ranking demo MainActivity against the server held by RankRun and checks what that
 * server stores for player(). clickAll presses four buttons in a fixed order. The clicks start the
 * ShowImg and Ranking screens, which are read back newest first, and send a phone number, a name,
 * info and two values that the server stores per player. Leaving the activity through pause, stop
 * and destroy is what fills slot 2. With the event marked ended, none of the buttons, the Ranking
 * screen or the exit reaches the server.
 */
package com.yc.rank;

import static com.yc.rank.RankRun.idleUntil;
import static com.yc.rank.RankRun.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quasanor.org.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The ranking demo screen, and the event's end. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
	private RankRun run;

	@Before
	public void start() throws Exception {
		run = new RankRun();
	}

	@After
	public void stop() {
		run.stop();
	}

	private static MainActivity clickAll(MainActivity demo) {
		for (int id : new int[] { R.id.showImg, R.id.submit, R.id.showRanking, R.id.setUserInfo })
			demo.findViewById(id).performClick();
		return demo;
	}

	@Test
	public void buttonsRunEachCallAndLeavingSendsTheOnlineTime() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The setup toast shows the game ID before any click.
		assertEquals("游戏ID =fish2", ShadowToast.getTextOfLatestToast());
		MainActivity demo = clickAll(controller.get());
		// the latest first
		assertEquals(Ranking.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ShowImg.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
		// The server's writes arrive from other threads, so idleUntil polls until the phone and
		// both value slots are filled before the exact values are compared.
		assertTrue(idleUntil(() -> "13888888888".equals(run.server.phone(player()))
				&& run.server.value(player(), 0) != null && run.server.value(player(), 1) != null));
		assertEquals("老五", run.server.userName(player()));
		assertEquals(Long.valueOf(2000), run.server.value(player(), 0));
		assertEquals("我要提交的信息！！！", run.server.info(player()));
		assertEquals(Long.valueOf(8888), run.server.value(player(), 1));
		// Slot 2 is only expected to be filled after the activity is destroyed.
		controller.pause().stop().destroy();
		assertTrue(idleUntil(() -> run.server.value(player(), 2) != null));
	}

	@Test
	public void endedEventMakesEveryRankingActionDoNothing() throws Exception {
		run.server.setEnded(true);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity demo = clickAll(controller.get());
		controller.pause().stop().destroy();
		Ranking ranking = Robolectric.buildActivity(Ranking.class).setup().get();
		// The sleep gives background requests time to finish or post back. A single idle pass with
		// an always-true condition then runs whatever they posted, so the absence checks below are
		// not made too early.
		Thread.sleep(300);
		idleUntil(() -> true);
		// With the event ended, the Ranking screen keeps its loading layout visible and the
		// manager's status is left at 1.
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.loadingLayout).getVisibility());
		assertEquals(1, RankingManager.getInstance().status);
		assertNull(shadowOf(demo).getNextStartedActivity());
		assertNull(run.server.value(player(), 0));
		assertNull(run.server.value(player(), 1));
		assertNull(run.server.value(player(), 2));
		assertNull(run.server.userName(player()));
	}
}
