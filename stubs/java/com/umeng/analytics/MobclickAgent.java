/* Stand-in for the Umeng analytics service (com.umeng.analytics.MobclickAgent): logs what the game
 * asks of it under the tag "umeng"; nothing is sent anywhere. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static boolean activityDurationTrack = true;

	public static void openActivityDurationTrack(boolean open) {
		activityDurationTrack = open;
		Log.i("umeng", "activity duration track " + open);
	}

	public static void updateOnlineConfig(Context context) {
		Log.i("umeng", "online config for " + context.getPackageName());
	}
}
