package com.yc.rank;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.yc.rank.util.RankUtils;
import com.zensara.Jni.JniHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.RankServer;

/** The stand-in rank server behind gamesrv.example, and the ranking singletons made afresh. */
class RankRun {
	final RankServer server;

	RankRun() throws Exception {
		// Statics outlive an activity in one Robolectric sandbox: each run starts afresh.
		JniHelper.mActivity = null;
		reset("com.zensara.net.GiftCardManager");
		reset("com.yc.rank.RankingManager");
		reset("com.yc.rank.net.ScoreClient");
		// the device is on a wifi network (Robolectric's default network has no type name)
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		server = new RankServer();
		// stubs/hosts resolves the rank host; the SOCKS settings carry its sockets to the stand-in.
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(server.socksPort()));
	}

	void stop() {
		System.clearProperty("socksProxyHost");
		System.clearProperty("socksProxyPort");
		server.stop();
	}

	static String player() {
		return RankUtils.getPlayerId(RuntimeEnvironment.getApplication());
	}

	private static void reset(String className) throws Exception {
		Field f = Class.forName(className).getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until done holds or 10 s pass; returns done's last answer. */
	static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			Thread.sleep(20);
		} while (System.currentTimeMillis() < deadline);
		return false;
	}
}
