package com.quasanor.org;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import com.zensara.Jni.JniHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.GameWebServer;

/** A started Fish with the stand-in web server behind the code's fixed addresses. */
class GameRun {
	final GameWebServer web;
	final File webRoot;
	final Fish fish;

	GameRun() throws Exception {
		// Statics outlive an activity in one Robolectric sandbox: each run starts the game afresh.
		JniHelper.mActivity = null;
		reset("com.zensara.pay.PayManager", "instance", null);
		reset("com.zensara.net.DownloadManager", "instance", null);
		reset("com.zensara.net.DownloadManager", "serverTime", 0L);
		reset("com.zensara.net.GiftCardManager", "instance", null);
		webRoot = Files.createTempDirectory("web").toFile();
		web = new GameWebServer(webRoot).start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(web.port()));
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true);
		wifi(false);
		fish = Robolectric.buildActivity(Fish.class).setup().get();
	}

	/** The device's networks carry their type names, as on a device. */
	static void network(int type, String name, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true, connected);
		ReflectionHelpers.setField(info, "mTypeName", name);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type, info);
	}

	static void wifi(boolean connected) {
		network(ConnectivityManager.TYPE_WIFI, "WIFI", connected);
	}

	void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		web.stop();
	}

	static void reset(String className, String field, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** What reached the engine stand-in, as "command,param". */
	static List<String> engine() {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp"))
			out.add(item.msg);
		return out;
	}

	/** Runs the main looper until done holds or the deadline passes. */
	static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		} while (System.currentTimeMillis() < deadline);
	}

	/** The first engine message that starts with prefix, waiting for it up to millis. */
	static String awaitEngine(String prefix, long millis) throws InterruptedException {
		idleUntil(millis, () -> engine().stream().anyMatch(m -> m.startsWith(prefix)));
		return engine().stream().filter(m -> m.startsWith(prefix)).findFirst().orElse(null);
	}
}
