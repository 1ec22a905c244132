/*
 * Exercises command 615 end to end. The command opens an AlertDialog, the test types a card number
 * into its EditText and presses confirm, and a worker thread checks the card with the local
 * server. The outcome is shown as a toast and, on success, also sent to the engine. Each test uses
 * a new GameRun with one card registered, and exchange opens a fresh dialog on every call, so each
 * call is a complete new attempt.
 */
package com.quasanor.org;

import static com.quasanor.org.GameRun.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zensara.Jni.JniHelper;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Command 615: the gift-card dialog, the card check and the reply to the engine. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest {
	private GameRun run;

	@Before
	public void start() throws Exception {
		run = new GameRun();
		// The card is registered with the values 600 and 2, which come back in the engine reply
		// "615,600,2".
		run.web.addCard("VIP-2015 A", 600, 2);
	}

	@After
	public void stop() {
		run.stop();
	}

	private AlertDialog openDialog() throws Exception {
		JniHelper.callJavaCommand(615, "");
		GameRun.idleUntil(2000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入您的礼品卡号", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	/**
	 * Searches the dialog's view tree depth first and returns the first EditText it meets, or null
	 * if there is none.
	 */
	private static EditText field(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = field(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** Types the card number and confirms; returns the toast that ends the exchange. */
	private String exchange(String card) throws Exception {
		AlertDialog dialog = openDialog();
		field(dialog.getWindow().getDecorView()).setText(card);
		// Resetting toasts first makes the wait below end on the toast this click causes, not on
		// one left from an earlier exchange. If no toast appears within 8000 ms, the result is
		// null.
		ShadowToast.reset();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameRun.idleUntil(8000, () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void cardIsUsableOnceThenRefused() throws Exception {
		AlertDialog dialog = openDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// An empty number is answered with a toast while the dialog stays attached. Only the
		// negative button detaches it.
		assertEquals("请输入礼品卡号", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow()); // an empty number keeps it open
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());

		// Surrounding spaces are trimmed before the check, and the inner space is sent
		// form-encoded as "+" in the cardid body.
		assertEquals("兑换礼品卡成功！", exchange(" VIP-2015 A "));
		// the worker thread posts the toast just before it calls the engine
		assertEquals("615,600,2", GameRun.awaitEngine("615", 2000));
		assertEquals(1, engine().size());
		assertEquals(List.of("http://203.0.113.150/fish/checkcard.php cardid=VIP-2015+A"), run.web.requests());
		// A second use of the same card is refused, and the engine log still holds only the one
		// earlier reply.
		assertEquals("该礼品卡已被使用！", exchange("VIP-2015 A"));
		assertEquals(1, engine().size());
	}

	@Test
	public void unknownCardIsRefused() throws Exception {
		// An unknown card and a failed server each end in their own toast and send nothing to the
		// engine.
		assertEquals("该礼品卡不存在！", exchange("NO-SUCH-CARD"));
		assertTrue(engine().isEmpty());
	}

	@Test
	public void serverDownAsksToRetry() throws Exception {
		run.web.setCardServiceDown(true);
		assertEquals("网络错误，请重试...", exchange("VIP-2015 A"));
		assertTrue(engine().isEmpty());
	}
}
