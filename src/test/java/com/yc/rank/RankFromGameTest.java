/*
 * Drives the game's Java bridge with engine command numbers and a gift-code message from a fully
 * set-up Fish, then checks the screens it starts, the records the rank server holds and the
 * messages logged back to the engine under the tag "cocos2dcpp". Each test first builds a RankRun,
 * which clears the ranking singletons and routes sockets to the local rank server, and only then
 * the Fish, so the activity's own start-up traffic reaches that server. Server replies are posted
 * to the main looper, so every check waits through idleUntil, which pumps it.
 */
package com.yc.rank;

import static com.yc.rank.RankRun.idleUntil;
import static com.yc.rank.RankRun.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanor.org.Fish;
import com.quasanor.org.R;
import com.yc.rank.util.RankUtils;
import com.zensara.Jni.JniHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The engine's ranking commands and the gift codes, from a started Fish. */
@RunWith(RobolectricTestRunner.class)
public class RankFromGameTest {
	/**
	 * Made before the Fish and stopped after the start-up record lands, so no request from one
	 * test reaches the next test's server.
	 */
	private RankRun run;
	private Fish fish;

	@Before
	public void start() throws Exception {
		run = new RankRun();
		// setup() runs create, start and resume, so the Fish's start-up work, including its first
		// rank record, is already under way when a test body runs.
		fish = Robolectric.buildActivity(Fish.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		// the start-up record of GiftCardManager's session ends before the next test
		idleUntil(() -> run.server.value(player(), 1) != null);
		run.stop();
	}

	@Test
	public void command614ShowsThePictureSizedToItWithAClose() {
		JniHelper.callJavaCommand(614, "");
		Intent intent = shadowOf(fish).getNextStartedActivity();
		assertEquals(ShowImg.class.getName(), intent.getComponent().getClassName());
		ShowImg img = Robolectric.buildActivity(ShowImg.class, intent).setup().get();
		// The content frame's first child is the layout root, and its first child is the sized
		// container holding the picture and then the close button.
		ViewGroup root = (ViewGroup) ((ViewGroup) img.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup container = (ViewGroup) root.getChildAt(0);
		Bitmap picture = BitmapFactory.decodeResource(img.getResources(), R.drawable.rank_image);
		assertEquals(picture.getWidth(), container.getLayoutParams().width);
		// the picture sits 18dp down and still fits, whole
		View picView = container.getChildAt(0);
		// For a picture h pixels high with a top margin of m pixels, the container must be exactly
		// h + m high.
		assertEquals(picture.getHeight() + ((ViewGroup.MarginLayoutParams) picView.getLayoutParams()).topMargin,
				container.getLayoutParams().height);
		// the close button's word is drawn into one image file a state
		View close = container.getChildAt(1);
		Drawable normal = close.getBackground().getCurrent();
		close.setPressed(true);
		assertTrue(normal instanceof BitmapDrawable && close.getBackground().getCurrent() instanceof BitmapDrawable);
		// Pressing makes the background's state list select a different bitmap, so the pressed
		// look is a second image and not a tint.
		assertNotSame(normal, close.getBackground().getCurrent());
		close.performClick();
		assertTrue(img.isFinishing());
	}

	@Test
	public void command612OpensRankingWithAWordOnEachTab() throws Exception {
		JniHelper.callJavaCommand(612, "");
		Intent intent = shadowOf(fish).getNextStartedActivity();
		assertEquals(Ranking.class.getName(), intent.getComponent().getClassName());
		Ranking ranking = Robolectric.buildActivity(Ranking.class, intent).setup().get();
		// Each pair is a tab image id and its expected label; the label is the second child of the
		// frame that holds the image.
		int[][] tabs = { { R.id.imgMyRank, R.string.rank_tab_my_rank }, { R.id.imgTopRank, R.string.rank_tab_top_rank },
				{ R.id.imgWealth, R.string.rank_tab_wealth }, { R.id.imgGameTime, R.string.rank_tab_game_time },
				{ R.id.imgRules, R.string.rank_tab_rules } };
		for (int[] tab : tabs) {
			ViewGroup frame = (ViewGroup) ranking.findViewById(tab[0]).getParent();
			assertEquals(ranking.getString(tab[1]), ((TextView) frame.getChildAt(1)).getText().toString());
		}
		// the screen's query is answered before the server stops
		assertTrue(idleUntil(() -> ranking.findViewById(R.id.loadingLayout).getVisibility() == View.GONE));
	}

	@Test
	public void command613SendsScoreWithDataAndWealth() throws Exception {
		// "500,3,1200" stores the score 500 in field 0 and the wealth 1200 in field 1, and the
		// fields after the score, "3,1200", become the info text.
		JniHelper.callJavaCommand(613, "500,3,1200");
		// Waiting for 1200 rather than for any value tells this record apart from the start-up
		// one, which also fills field 1.
		assertTrue(idleUntil(() -> Long.valueOf(1200).equals(run.server.value(player(), 1))));
		assertEquals(Long.valueOf(500), run.server.value(player(), 0));
		assertEquals("3,1200", run.server.info(player()));
	}

	@Test
	public void recordOfARankingPlayerWithoutPhoneOpensTheInfoDialog() throws Exception {
		// A stored name with no stored phone: the reply to this record is what makes the game open
		// the info dialog.
		RankUtils.saveUserName(fish, "阿强");
		JniHelper.callJavaCommand(613, "800,1,10");
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * Message 6 on the Fish handler opens the gift-code dialog. The code is typed in and the
	 * positive button pressed, and reset() clears the latest dialog so the next call waits for a
	 * new one instead of finding this one.
	 */
	private void redeem(String code) throws Exception {
		fish.handler.obtainMessage(6).sendToTarget();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowAlertDialog.reset();
	}

	@Test
	public void giftCodeGivesItsValueToTheEngineOnce() throws Exception {
		run.server.addCode("FISH-88", 88);
		redeem("FISH-88");
		// A good code is passed on to the engine as command 615 with its value: "615,88".
		assertTrue(idleUntil(() -> ShadowLog.getLogsForTag("cocos2dcpp").stream().anyMatch(l -> l.msg.equals("615,88"))));
		redeem("FISH-88");
		// The same code redeemed a second time is refused with a toast.
		assertTrue(idleUntil(() -> "无效的礼品卡号。。。".equals(ShadowToast.getTextOfLatestToast())));
		// A single engine log in total shows the second redemption sent nothing to the engine.
		assertEquals(1, ShadowLog.getLogsForTag("cocos2dcpp").size());
	}
}
