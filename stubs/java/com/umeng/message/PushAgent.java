/* Stand-in for the Umeng push service (com.umeng.message.PushAgent): one agent per app that
 * remembers whether push is enabled; no messages arrive. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private static PushAgent instance;
	private final Context context;
	private boolean enabled;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null)
			instance = new PushAgent(context);
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	public void onAppStart() {
		Log.i("umeng", "push app start " + context.getPackageName() + " enabled=" + enabled);
	}
}
