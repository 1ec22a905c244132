/*
 * Runs the purchase path from engine command 500 through PayManager and the channel SDK to the
 * billing screen, with an OrderServer at ChannelSdkInterface.urlPath answering the order requests.
 * The tests check toasts, started activities, the server's order count and the messages logged to
 * the engine under "cocos2dcpp". startFish clears PayManager's statics and JniHelper.mActivity
 * before building the Fish, because they outlive a test in the sandbox, and stopServer puts the
 * real urlPath back. In a parameter such as "5,boss", a first field of 5 matches the 500 pay
 * point, while 7 matches none.
 */
package com.zensara.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norvitia.listener.VCPayResultListener;
import com.norvitia.pay.ChannelSdkInterface;
import com.norvitia.pay.DBPayInterActivity;
import com.norvitia.pay.VCCommonSdkInterface;
import com.norvitia.utils.LobbyInfoUtil;
import com.norvitia.utils.Util;
import com.quasanor.org.Fish;
import com.zensara.Jni.JniHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
	private OrderServer server;
	private ActivityController<Fish> controller;
	private Fish fish;
	/**
	 * The real order URL is kept here so each test can point the SDK at its own server and restore
	 * it afterwards.
	 */
	private final String urlPath = ChannelSdkInterface.urlPath;

	@Before
	public void startFish() throws Exception {
		// Statics outlive an activity in one Robolectric sandbox: start each test from a fresh game.
		JniHelper.mActivity = null;
		PayManager.instance = null;
		PayManager.initFinished = false;
		PayManager.initSuccess = false;
		// The code given to the server decides its answer: with "wc10001" it accepts orders and
		// trade numbers start with it, while "20002" gives the request-error toast.
		server = new OrderServer("wc10001").addPayPoint("5000金币", 500);
		ChannelSdkInterface.urlPath = server.url();
		// setup() runs the pay SDK's initialisation; the lifecycle test relies on initFinished and
		// initSuccess both being true after it.
		controller = Robolectric.buildActivity(Fish.class).setup();
		fish = controller.get();
	}

	@After
	public void stopServer() {
		server.stop();
		ChannelSdkInterface.urlPath = urlPath;
		// The next game started in this sandbox initialises the pay SDK again.
		JniHelper.mActivity = null;
		PayManager.instance = null;
	}

	/**
	 * Unlike RankRun's version, this checks before pumping and returns nothing, so callers assert
	 * afterwards and a timeout shows up as a failed assertion.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void idleUntilToast(String text) throws InterruptedException {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Command 500 up to the store's billing screen, which gets the order number and the pay point. */
	private Intent buyUpToBilling(String parameter) throws InterruptedException {
		JniHelper.callJavaCommand(500, parameter);
		// A one-slot array holds the intent, because getNextStartedActivity consumes it and a
		// lambda cannot assign a local variable.
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = shadowOf(fish).getNextStartedActivity()) != null);
		assertNotNull(started[0]);
		assertEquals(DBPayInterActivity.class.getName(), started[0].getComponent().getClassName());
		// The store gets exData "TV", the pay point's name and price, the product id under the key
		// as spelled, and a trade number carrying the server's prefix.
		assertEquals("TV", started[0].getStringExtra("exData"));
		assertEquals("5000金币", started[0].getStringExtra("goodsName"));
		assertEquals("500", started[0].getStringExtra("goodsPrice"));
		assertEquals("fish_coin_5", started[0].getStringExtra("goosPid"));
		assertTrue(started[0].getStringExtra("tradeNum").startsWith("wc10001"));
		// Exactly one order request is made per purchase that reaches billing.
		assertEquals(1, server.orders());
		return started[0];
	}

	private static boolean engineGot(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp")) {
			if (message.equals(item.msg)) return true;
		}
		return false;
	}

	@Test
	public void purchaseAnsweredUnpaid() throws Exception {
		Intent billing = buyUpToBilling("5,boss");
		// Creating the billing screen is enough: it answers unpaid through the listener and
		// finishes at once.
		DBPayInterActivity store = Robolectric.buildActivity(DBPayInterActivity.class, billing).create().get();
		assertTrue(store.isFinishing());
		idleUntilToast("支付失败：未支付");
		// "500,0" is the engine message for a paid purchase, so an unpaid answer must not log it.
		assertFalse(engineGot("500,0"));
	}

	@Test
	public void purchaseAnsweredPaidReachesEngine() throws Exception {
		Intent billing = buyUpToBilling("5,boss");
		// The store's paid answer: only test code gives it.
		ChannelSdkInterface.applistener.onSuccess(billing.getStringExtra("exData"));
		// Calling the listener's onSuccess with the order's exData is the paid answer that makes
		// the game send "500,0".
		idleUntil(() -> engineGot("500,0"));
		assertTrue(engineGot("500,0"));
	}

	@Test
	public void unknownPriceToastsAndOrdersNothing() throws Exception {
		// A price with no pay point is rejected before any order request is sent.
		JniHelper.callJavaCommand(500, "7,boss");
		idleUntilToast("支付异常：没有对应的计费点");
		assertEquals(0, server.orders());
	}

	@Test
	public void beforeInitFinishesTheRequestIsOnlyKept() throws Exception {
		// Until initialisation finishes, command 500 is only kept: no dialog, no billing screen
		// and no order.
		PayManager.initFinished = false;
		JniHelper.callJavaCommand(500, "5,boss");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog()); // PayStartTask would show the wait dialog 0
		assertNull(shadowOf(fish).getNextStartedActivity());
		assertEquals(0, server.orders());
	}

	@Test
	public void orderServerRefusingOrDown() throws Exception {
		server.stop();
		server = new OrderServer("20002").addPayPoint("5000金币", 500);
		ChannelSdkInterface.urlPath = server.url();
		JniHelper.callJavaCommand(500, "5,boss");
		idleUntilToast("支付失败：请求数据异常!");

		// urlPath still points at the stopped server, so the second request fails on the network
		// and gives a different toast.
		server.stop();
		JniHelper.callJavaCommand(500, "5,boss");
		idleUntilToast("支付失败：网络联接异常!");
		// Neither the refused order nor the failed one starts the billing screen.
		assertNull(shadowOf(fish).getNextStartedActivity());
	}

	@Test
	public void payPointMissingFromConfigFails() throws Exception {
		List<String> results = new ArrayList<String>();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("propName", "5000金币");
		// The name matches the configured pay point but the price 600 does not, so pay fails at
		// once with a parameter error and sends no order.
		params.put("propPrice", 600);
		params.put("exData", "TV");
		VCCommonSdkInterface.pay(fish, params, recorder(results));
		assertEquals("[failed 支付参数错误!]", results.toString());
		assertEquals(0, server.orders());
	}

	@Test
	public void simulatedDialogButtonsReachListener() throws Exception {
		List<String> results = new ArrayList<String>();
		// The buttons map to failed with an empty reason, canceled with the exData, and success.
		// Success records the simulator's message rather than "TV".
		int[] buttons = { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE };
		for (int button : buttons) {
			// A prop name that is not text makes the channel class throw: VCSdkManager simulates the pay.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("propName", 5000);
			params.put("propPrice", 500);
			params.put("exData", "TV");
			VCCommonSdkInterface.pay(fish, params, recorder(results));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("模拟支付", shadowOf(dialog).getTitle());
			dialog.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
		assertEquals("[failed , canceled TV, success 模拟支付成功]", results.toString());
	}

	@Test
	public void lifecycleReachesChannelHooksOnceInitSucceeded() throws Exception {
		assertTrue(PayManager.initFinished);
		assertTrue(PayManager.initSuccess);
		// The full lifecycle after a successful init; none of the simulation toasts may appear.
		controller.pause().resume().pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// VCSdkManager toasts these only when it cannot call the channel class's hook.
		assertFalse(ShadowToast.showedToast("模拟onResume"));
		assertFalse(ShadowToast.showedToast("模拟onPause"));
		assertFalse(ShadowToast.showedToast("模拟onExit"));
	}

	@Test
	public void localChannelSettingAndStreamTextReadBack() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A saved channel is read back by both the lobby helper and Util's TV code lookup.
		LobbyInfoUtil.SaveWoGameLobbyInfo(app, LobbyInfoUtil.CHANNEL_KEY, "tv1");
		assertEquals("tv1", LobbyInfoUtil.GetChannel(app));
		assertEquals("tv1", Util.GetTVCODE(app));
		// Each line read gets a newline, including the last one, so "a\nb" comes back as "a\nb\n".
		assertEquals("a\nb\n", Util.InputStreamTOString(new ByteArrayInputStream("a\nb".getBytes())));
	}

	/**
	 * Records each result as its kind followed by exData, or by the reason for a failure, so a
	 * whole run can be compared as one list text.
	 */
	private static VCPayResultListener recorder(final List<String> results) {
		return new VCPayResultListener() {
			public void onSuccess(String exData) { results.add("success " + exData); }
			public void onFailed(String exData, String reason) { results.add("failed " + reason); }
			public void onCanceled(String exData) { results.add("canceled " + exData); }
		};
	}
}
