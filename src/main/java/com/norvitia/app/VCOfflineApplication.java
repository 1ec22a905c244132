package com.norvitia.app;

import android.app.Application;

/**
 * The game's Application. VCGameSplashActivity only hands over to the game once this has been created.
 */
public class VCOfflineApplication extends Application {

	public static boolean isPass = false;

	@Override
	public void onCreate() {
		super.onCreate();
		isPass = true;
	}
}
