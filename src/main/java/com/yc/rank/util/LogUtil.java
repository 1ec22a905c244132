/*
 * Logs a message at debug level under the tag ScoreClient.
 */
package com.yc.rank.util;

import android.util.Log;

public class LogUtil {

	public static void log(String msg) {
		Log.d("ScoreClient", msg);
	}
}
