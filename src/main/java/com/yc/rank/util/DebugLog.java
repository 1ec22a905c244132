/*
 * Logs a message at debug level under the tag ranking.
 */
package com.yc.rank.util;

import android.util.Log;

public class DebugLog {

	public static void log(String msg) {
		Log.d("ranking", msg);
	}
}
