/*
 * Follows a launch from the package's launcher intent through the splash into Fish and checks what
 * arrives at each step. The splash is built from the launcher intent's component, and the intent
 * the splash starts is then used to build Fish, so the extras traced are the ones the splash
 * really forwards. The println lines report each step before any assertion runs, so the path shows
 * in the output even when a check fails.
 */
package com.quasanor.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.norvitia.app.VCGameSplashActivity;
import com.zensara.Jni.JniHelper;
import com.zensara.pay.PayManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher opens the splash as a device would, and the game takes over. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashHandsOverToFishWhichInitialisesThePaySdk() throws Exception {
		// Statics outlive a single activity in the sandbox, so the activity reference, the
		// PayManager instance and both flags are cleared first. The flags can then be true only if
		// starting Fish sets them.
		JniHelper.mActivity = null;
		GameRun.reset("com.zensara.pay.PayManager", "instance", null);
		PayManager.initFinished = false;
		PayManager.initSuccess = false;

		// The launcher's intent for this app, with what the game lobby hands over.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.quasanor.org");
		Bundle lobby = new Bundle();
		lobby.putString("lobbyUser", "player1");
		// The lobby bundle goes in under "bundleWoChengLobbyData" and is expected out under
		// "bundleWoChengInterData", alongside the userId and the byte monthly flag.
		launch.putExtra("userId", "10086").putExtra("monthly", (byte) 1).putExtra("bundleWoChengLobbyData", lobby);
		Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(first, launch).setup().get();
		System.out.println("launched: " + first.getName() + " (finished: " + splash.isFinishing() + ")");

		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("started: " + next.getComponent().getClassName() + " userId=" + next.getStringExtra("userId")
				+ " monthly=" + next.getByteExtra("monthly", (byte) 0) + " lobby="
				+ next.getBundleExtra("bundleWoChengInterData").getString("lobbyUser"));
		// Fish is built with the splash's intent, and the first child of its content view must be
		// the engine's Cocos2dxGLSurfaceView.
		Fish fish = Robolectric.buildActivity(Fish.class, next).setup().get();
		ViewGroup content = fish.findViewById(android.R.id.content);
		System.out.println("running: " + fish.getClass().getName() + " showing "
				+ content.getChildAt(0).getClass().getSimpleName());
		System.out.println("pay SDK: PayManager.initFinished=" + PayManager.initFinished + " initSuccess="
				+ PayManager.initSuccess);

		assertEquals(VCGameSplashActivity.class, first);
		assertTrue(splash.isFinishing());
		assertEquals(Fish.class.getName(), next.getComponent().getClassName());
		assertEquals("10086", next.getStringExtra("userId"));
		assertEquals(1, next.getByteExtra("monthly", (byte) 0));
		assertEquals("player1", next.getBundleExtra("bundleWoChengInterData").getString("lobbyUser"));
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(PayManager.initFinished);
		assertTrue(PayManager.initSuccess);
	}
}
