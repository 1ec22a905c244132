/*
 * Drives the game's Java side the way the engine does: each test calls JniHelper.callJavaCommand
 * with a code and a text parameter, then checks the replies that engine() reads back from the
 * cocos2dcpp log. start() builds a new GameRun, which resets the game's statics, routes HTTP
 * through a local GameWebServer and opens Fish; stop() clears the proxy and stops the server.
 * Replies made on worker threads are awaited with awaitEngine or idleUntil, which also run the
 * main looper. Because engine() reads a shared log, a test calls ShadowLog.clear() before any
 * command whose reply must not be confused with an earlier one.
 */
package com.quasanor.org;

import static com.quasanor.org.GameRun.awaitEngine;
import static com.quasanor.org.GameRun.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zensara.Jni.JniHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The engine's commands to Java from a started Fish, answered through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommandTest {
	/**
	 * Every URL the tests send is built on this host. The proxy properties set by GameRun route
	 * these URLs to the local server, whose requests() list records each request as the URL, a
	 * space and the body.
	 */
	private static final String HOST = "http://203.0.113.10";
	private GameRun run;

	@Before
	public void start() throws Exception {
		run = new GameRun();
		// Granted after GameRun has opened Fish but before any command runs, including the
		// commands that read the SIM operator and the line number.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void stop() {
		run.stop();
	}

	@Test
	public void wifiStateAnswers640() {
		JniHelper.callJavaCommand(604, "");
		GameRun.wifi(true);
		JniHelper.callJavaCommand(604, "");
		assertEquals(List.of("640,0", "640,1"), engine());
	}

	@Test
	public void carrierAnswers502FromTheSimOperator() throws Exception {
		// Each pair holds a SIM operator code and the digit expected after "502,". The last case
		// expects 0.
		String[][] cases = { { "46002", "1" }, { "46001", "2" }, { "46003", "3" }, { "310260", "0" } };
		for (String[] c : cases) {
			// Clearing the log each round makes awaitEngine see only this round's 502 reply, not
			// the one for the previous operator.
			ShadowLog.clear();
			shadowOf((TelephonyManager) run.fish.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(c[0]);
			JniHelper.callJavaCommand(606, "");
			assertEquals("502," + c[1], awaitEngine("502,", 2000));
		}
	}

	@Test
	public void deviceIdStaysTheSameAfterARestart() throws Exception {
		JniHelper.callJavaCommand(670, "");
		JniHelper.callJavaCommand(670, "");
		// Clearing the static cached id makes the third call behave as if the process had
		// restarted. It can then repeat the id only by reading it back from the device_id.xml
		// preferences, which the last assertion also checks.
		GameRun.reset("com.zensara.net.DeviceIdHelper", "deviceUuid", null); // the process restarts
		JniHelper.callJavaCommand(670, "");
		List<String> replies = engine();
		// substring(4) drops the "670," prefix and leaves the id itself.
		String id = replies.get(0).substring(4);
		assertTrue(id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
		assertEquals(List.of("670," + id, "670," + id, "670," + id), replies);
		assertEquals(id, run.fish.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE).getString("device_id", null));
	}

	@Test
	public void phoneNumberAnswers674() {
		shadowOf((TelephonyManager) run.fish.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
		JniHelper.callJavaCommand(674, "");
		assertEquals(List.of("674,13800138000"), engine());
	}

	@Test
	public void fetchPostsTheQueryAndAnswers650() throws Exception {
		// The parameter ends with two comma fields and everything before them is the URL. Here 7
		// is echoed back before the status 0, and 5 bounds the wait. The reply carries the query
		// parameters as JSON, and the server records the query as the POST body.
		JniHelper.callJavaCommand(650, HOST + "/fish/login.jsp?user=ab&lv=3,7,5");
		assertEquals("650," + HOST + "/fish/login.jsp?user=ab&lv=3,7,0,{\"user\":\"ab\",\"lv\":\"3\"}",
				awaitEngine("650,", 5000));
		// 651 sends the same kind of request but never answers the engine, so the engine holds
		// only the single 650 reply. idleUntil waits until the server has seen both requests.
		JniHelper.callJavaCommand(651, HOST + "/fish/online.jsp?user=ab");
		GameRun.idleUntil(5000, () -> run.web.requests().size() == 2);
		assertEquals(List.of(HOST + "/fish/login.jsp user=ab&lv=3", HOST + "/fish/online.jsp user=ab"),
				run.web.requests());
		assertEquals(1, engine().size());
	}

	@Test
	public void serverTimeIsFetchedOnceThenAnsweredFromMemory() throws Exception {
		long before = System.currentTimeMillis() / 1000;
		JniHelper.callJavaCommand(650, HOST + "/time.jsp,1,5");
		String reply = awaitEngine("650,", 5000);
		// ",0,time=" is 8 characters long, so adding 8 starts the parse at the seconds value. The
		// range check allows 10 s between the test's clock and the reply.
		long time = Long.parseLong(reply.substring(reply.indexOf(",0,time=") + 8));
		assertTrue(time >= before && time <= before + 10);
		ShadowLog.clear();
		// After the log is cleared, the second call with id 2 must be answered from memory with
		// the bare time and no "time=". The server's request count stays at 1.
		JniHelper.callJavaCommand(650, HOST + "/time.jsp,2,5");
		assertEquals("650," + HOST + "/time.jsp,2,0," + time, awaitEngine("650,", 2000));
		assertEquals(1, run.web.requests().size());
	}

	@Test
	public void failedFetchAnswersCode100() throws Exception {
		// The server holds each reply for 3000 ms while the last field is 1, so the request runs
		// out of time. The reply then carries status 100 and an empty body.
		run.web.setHoldMillis(3000);
		JniHelper.callJavaCommand(650, HOST + "/fish/slow.jsp?a=1,3,1");
		assertEquals("650," + HOST + "/fish/slow.jsp?a=1,3,100,", awaitEngine("650,", 5000));
	}

	@Test
	public void fetchAnsweredWithinItsTimeoutReachesTheEngine() throws Exception {
		// Here an 11000 ms hold stays within a last field of 20, so the reply arrives with status
		// 0. awaitEngine waits up to 15000 ms to cover the hold.
		run.web.setHoldMillis(11000);
		JniHelper.callJavaCommand(650, HOST + "/fish/slow.jsp?a=1,4,20");
		assertEquals("650," + HOST + "/fish/slow.jsp?a=1,4,0,{\"a\":\"1\"}", awaitEngine("650,", 15000));
	}

	@Test
	public void downloadLandsTheFileWithWifiAndClearsLeftovers() throws Exception {
		File res = new File(run.fish.getFilesDir(), "res");
		res.mkdirs();
		// A half-written "._tmp" file left in res must be gone after a successful download.
		File leftover = new File(res, "old.png._tmp");
		Files.writeString(leftover.toPath(), "half");
		new File(run.webRoot, "pack").mkdirs();
		Files.writeString(new File(run.webRoot, "pack/level2.dat").toPath(), "level two");
		String url = HOST + "/pack/level2.dat";

		// 661 takes "URL,dir". awaitEngine("66") matches either outcome: 661 for success or 662
		// for failure. The first attempt, made while only mobile data is connected, must fail with
		// 662.
		JniHelper.callJavaCommand(661, url + ",res");
		assertEquals("662," + url, awaitEngine("66", 2000)); // no Wi-Fi
		ShadowLog.clear();
		GameRun.wifi(true);
		JniHelper.callJavaCommand(661, url + ",res");
		assertEquals("661," + url, awaitEngine("66", 5000));
		assertEquals("level two", Files.readString(new File(res, "level2.dat").toPath(), StandardCharsets.UTF_8));
		assertFalse(leftover.exists());
		ShadowLog.clear();
		// A file absent from the web root fails with 662 even when Wi-Fi is on.
		JniHelper.callJavaCommand(661, HOST + "/pack/missing.dat,res");
		assertEquals("662," + HOST + "/pack/missing.dat", awaitEngine("66", 6000));
	}

	@Test
	public void reportAndNoticeReachTheServer() throws Exception {
		// Neither 611 nor 616 answers the engine, so the checks rest on the server's request list.
		// The list is searched rather than indexed because the two requests may arrive in either
		// order.
		JniHelper.callJavaCommand(611, HOST + "/do/fish2/report.php?uid=10086&event=start");
		JniHelper.callJavaCommand(616, "3,12000");
		GameRun.idleUntil(5000, () -> run.web.requests().size() == 2);
		List<String> requests = run.web.requests();
		assertTrue(requests.contains(HOST + "/do/fish2/report.php uid=10086&event=start"));
		String notice = requests.stream().filter(r -> r.contains("setnotice.php")).findFirst().get();
		// The nickname only has to be non-empty. boss and score come from the "3,12000" parameter
		// split on its comma.
		assertTrue(notice, notice.matches(HOST + "/do/fish2/setnotice.php nickname=.+&boss=3&score=12000"));
		assertTrue(engine().isEmpty());
	}

	@Test
	public void handlerShowsToastsAndDials() throws Exception {
		// The toast and the dial both run through Fish's handler, so idleUntil runs the main
		// looper until each one shows up.
		JniHelper.showMessage("金币不足");
		GameRun.idleUntil(2000, () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		// Message what 5 carries the number as its obj. It must start an ACTION_CALL intent whose
		// data is "tel:" followed by that number.
		run.fish.handler.obtainMessage(5, "4008001234").sendToTarget();
		GameRun.idleUntil(2000, () -> shadowOf(run.fish).peekNextStartedActivity() != null);
		Intent call = shadowOf(run.fish).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4008001234", call.getDataString());
	}

	@Test
	public void unsplittableParameterIsLoggedAndTheGameGoesOn() {
		// 613 gets a parameter without the comma it splits on. The error goes to the JNI log tag,
		// and a later 604 is still answered normally.
		JniHelper.callJavaCommand(613, "12000");
		assertTrue(ShadowLog.getLogsForTag("JNI").stream().anyMatch(l -> l.msg.startsWith("error")));
		JniHelper.callJavaCommand(604, "");
		assertEquals(List.of("640,0"), engine());
	}
}
