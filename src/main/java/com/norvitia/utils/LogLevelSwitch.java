package com.norvitia.utils;

import android.util.Log;

/**
 * Logs a message when its level is within the level switched on (1 error, 2 warning, 3 info).
 */
public class LogLevelSwitch {

	public static final String TAG = "WoCheng";

	public static void Logcat(int logLevel, int msgLevel, String msg) {
		if (msgLevel > logLevel) {
			return;
		}
		if (msgLevel == 1) {
			Log.e(TAG, msg);
		} else if (msgLevel == 2) {
			Log.w(TAG, msg);
		} else {
			Log.i(TAG, msg);
		}
	}
}
