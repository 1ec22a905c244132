/*
 * Builds the Ranking screen against the rank server after each test has filled it, and checks what
 * the screen shows once its query is answered: the player block, the three list tabs, the rules
 * and my-rank panels, and the info dialog with its input checks. loaded() is the shared entry
 * point: it runs create only, checks that the loading overlay is up and animating, then pumps the
 * main looper until the overlay is hidden. A fresh RankRun per test means no singleton or server
 * record carries over between tests.
 */
package com.yc.rank;

import static com.yc.rank.RankRun.idleUntil;
import static com.yc.rank.RankRun.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quasanor.org.R;
import com.yc.rank.util.RankUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Ranking screen and its info dialog. */
@RunWith(RobolectricTestRunner.class)
public class RankingScreenTest {
	private RankRun run;

	@Before
	public void start() throws Exception {
		run = new RankRun();
	}

	@After
	public void stop() {
		run.stop();
	}

	private static String text(Ranking r, int id) {
		return ((TextView) r.findViewById(id)).getText().toString();
	}

	/** The list shown after a tab's click, as "nick,bests|...". */
	private static String tab(Ranking r, int id) {
		// The click swaps the list's adapter. Each row is built through getView with no recycled
		// view, so its text can be read without a layout pass. Rows come out as "rank:nick,bests"
		// joined by '|'.
		r.findViewById(id).performClick();
		ListView list = r.findViewById(R.id.listview);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			b.append(i == 0 ? "" : "|").append(((TextView) item.findViewById(R.id.txtRankNum)).getText()).append(':')
					.append(((TextView) item.findViewById(R.id.txtNickname)).getText()).append(',')
					.append(((TextView) item.findViewById(R.id.txtBests)).getText());
		}
		return b.toString();
	}

	private Ranking loaded() throws Exception {
		// Only create() is run; the overlay is visible at that point and is hidden once the reply
		// has been handled.
		Ranking r = Robolectric.buildActivity(Ranking.class).create().get();
		View loading = r.findViewById(R.id.loadingLayout);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertTrue(((AnimationDrawable) r.findViewById(R.id.loadingView).getBackground()).isRunning());
		// A failed query must hide the overlay too, or noReplyToastsFailure would time out here.
		assertTrue(idleUntil(() -> loading.getVisibility() == View.GONE));
		return r;
	}

	@Test
	public void showsThePlayerTheBoardsAndTheTabs() throws Exception {
		// addRecord takes an id, a name and a field (0 score, 1 wealth, 2 game time) with its
		// value. The player's record has no name, so it is shown as "玩家" plus the id, and its 300
		// comes second behind 900, hence a rank of "2".
		run.server.setEvent("春季赛", "捕鱼达人", "电视一台").addRecord("p2", "小美", 0, 900)
				.addRecord("p2", "小美", 1, 50000).addRecord("p3", "老王", 2, 3600).addRecord(player(), null, 0, 300);
		Ranking r = loaded();
		assertEquals("玩家" + player(), text(r, R.id.txtUserName));
		assertEquals("捕鱼达人", text(r, R.id.txtCompetitionTitle));
		assertEquals("电视一台", text(r, R.id.txtAward));
		assertEquals("300", text(r, R.id.scoreText));
		assertEquals("2", text(r, R.id.rankText));
		assertEquals("1:小美,900|2:玩家" + player() + ",300", tab(r, R.id.imgTopRank));
		assertEquals("1:小美,50000", tab(r, R.id.imgWealth));
		assertEquals("1:老王,3600", tab(r, R.id.imgGameTime));
		// The rules tab hides the list and shows the rules panel instead; the my-rank tab brings
		// back its own panel.
		r.findViewById(R.id.imgRules).performClick();
		assertEquals(View.VISIBLE, r.findViewById(R.id.rules).getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.listview).getVisibility());
		r.findViewById(R.id.imgMyRank).performClick();
		assertEquals(View.VISIBLE, r.findViewById(R.id.myrank).getVisibility());
		r.findViewById(R.id.btnAccountSet).performClick();
		assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		r.findViewById(R.id.btnClose).performClick();
		assertTrue(r.isFinishing());
	}

	@Test
	public void aPlayerWithAStoredNameIsListedByIt() throws Exception {
		RankUtils.saveUserName(RuntimeEnvironment.getApplication(), "阿强");
		run.server.addRecord(player(), null, 0, 300);
		// A stored name replaces the default label, even though the server record has none.
		assertEquals("1:阿强,300", tab(loaded(), R.id.imgTopRank));
	}

	@Test
	public void noReplyToastsFailure() throws Exception {
		// The server is stopped before the screen is built, so the query fails and the failure
		// toast is shown.
		run.server.stop();
		loaded();
		assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoDialogWantsNameAndPhoneThenSavesAndSends() throws Exception {
		Ranking r = loaded();
		r.findViewById(R.id.btnAccountSet).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's fields are reached through the manager singleton's nameInput and
		// phoneInput.
		RankingManager manager = RankingManager.getInstance();
		View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// the button's listener and the dismiss after it run from the main looper
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The name is checked before the phone; with both empty only the nickname toast appears,
		// and the dialog stays attached.
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
		manager.nameInput.setText("阿强");
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
		manager.phoneInput.setText("13900001111");
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only once both fields are filled are they saved locally and sent to the server, and then
		// the dialog is dismissed.
		assertEquals("阿强", RankUtils.getUserName(r));
		assertEquals("13900001111", RankUtils.getPhone(r));
		assertTrue(idleUntil(() -> "13900001111".equals(run.server.phone(player()))));
		assertEquals("阿强", run.server.userName(player()));
		assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
	}
}
