/* Stand-in for Umeng's bridge from the native engine to analytics
 * (com.umeng.mobclickcpp.MobClickCppHelper): keeps the context the engine's analytics calls use. */
package com.umeng.mobclickcpp;

import android.content.Context;
import android.util.Log;

public class MobClickCppHelper {
	public static Context context;

	public static void init(Context ctx) {
		context = ctx;
		Log.i("umeng", "cpp helper init " + ctx.getPackageName());
	}
}
