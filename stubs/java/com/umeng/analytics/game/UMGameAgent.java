/* Stand-in for the Umeng game analytics service (com.umeng.analytics.game.UMGameAgent): counts the
 * sessions it is told of and logs them under the tag "umeng"; nothing is sent anywhere. */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
	public static int resumed = 0;

	public static void init(Context context) {
		Log.i("umeng", "game agent init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		resumed++;
		Log.i("umeng", "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i("umeng", "pause " + context.getClass().getName());
	}
}
