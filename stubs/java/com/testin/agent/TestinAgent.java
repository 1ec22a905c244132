/* Stand-in for the Testin crash-report service (com.testin.agent.TestinAgent): logs its set-up under
 * the tag "testin"; no report is sent anywhere. */
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
	public static void init(Context context, String appKey, String channel) {
		Log.i("testin", "init " + context.getPackageName() + " key=" + appKey + " channel=" + channel);
	}
}
