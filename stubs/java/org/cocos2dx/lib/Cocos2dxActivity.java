/* Stand-in for the cocos2d-x engine's Java side (org.cocos2dx.lib.Cocos2dxActivity): an Activity that
 * shows the view onCreateView() gives and runs the commands handed to the GL thread. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/** The stand-in has no render thread: the command runs at once on the calling thread. */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
