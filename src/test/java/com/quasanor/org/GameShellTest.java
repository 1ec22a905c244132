/*
 * Checks the splash activity's two refusals and checks that Fish_2_TV shows the engine view. Each
 * splash test builds VCGameSplashActivity with one precondition broken and expects a toast and no
 * started activity. The first test uses a plain Application and sets the static
 * VCOfflineApplication.isPass to false itself, because statics can carry over inside the same
 * sandbox. The second keeps the game's application, which leaves isPass true, and removes the
 * main-activity meta-data entry from the package info before the splash starts.
 */
package com.quasanor.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import com.drabedor.com.Fish_2_TV;
import com.norvitia.app.VCGameSplashActivity;
import com.norvitia.app.VCOfflineApplication;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The splash's checks and the plain game activity. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

	@Test
	@Config(application = Application.class)
	public void splashWithoutTheGameApplicationStartsNothing() {
		VCOfflineApplication.isPass = false;
		VCGameSplashActivity splash = Robolectric.buildActivity(VCGameSplashActivity.class).setup().get();
		assertEquals("Application未继承VCOfflineApplication", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The refusing splash does not finish, so it stays on screen.
		assertFalse(splash.isFinishing());
	}

	@Test
	public void splashWithoutTheMainActivityMetaDataToasts() {
		assertTrue(VCOfflineApplication.isPass);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.quasanor.org").applicationInfo.metaData
				.remove("Game_Main_Activity_Name");
		VCGameSplashActivity splash = Robolectric.buildActivity(VCGameSplashActivity.class).setup().get();
		assertEquals("未添加Game_Main_Activity_Name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void fish2TvOpensWithTheEngineView() {
		Fish_2_TV tv = Robolectric.buildActivity(Fish_2_TV.class).setup().get();
		ViewGroup content = tv.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}
}
