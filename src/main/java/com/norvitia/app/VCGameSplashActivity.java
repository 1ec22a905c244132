/*
 * Works as a launch screen that, in onCreate, at once hands off to the game activity named by the
 * app's manifest meta-data, passing on the userId, monthly and lobby bundle extras from its own
 * intent. If VCOfflineApplication.isPass is false, or the lookup or launch throws, it only shows a
 * toast and stays open.
 */
package com.norvitia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

public class VCGameSplashActivity extends Activity {

	private void setOrientationSensor() {
		int orientation = this.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			/* 如果是竖屏 */
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			/* 如果是横屏 */
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(getRequestedOrientation());
		}
	}

	// 转入下一个界面
	private void switch2NextView() {
		// 检查VCOfflineApplication是否有被继承
		if (!VCOfflineApplication.isPass) {
			Toast.makeText(this, "Application未继承VCOfflineApplication", Toast.LENGTH_LONG)
					.show();
		} else {
			// Application已经被继承
			try {
				// A missing meta-data bundle throws here; failures from here to startActivity end
				// in the catch below.
				String gameMainActivityName = getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA).metaData
						.getString("Game_Main_Activity_Name");// 必须指定
				Intent intent = new Intent();
				intent.setClassName(getPackageName(), gameMainActivityName);
				String userId = getIntent().getStringExtra("userId");
				// monthly defaults to 0 when the launching intent has no byte extra of that name.
				byte monthly = getIntent().getByteExtra("monthly", (byte) 0);
				Log.e("intent", "userId:" + userId + "   monthly:" + monthly);
				intent.putExtra("userId", userId);
				intent.putExtra("monthly", monthly);
				// The lobby bundle is passed on under a different key, and is null if absent.
				intent.putExtra("bundleWoChengInterData",getIntent().getBundleExtra("bundleWoChengLobbyData"));
				startActivity(intent);
				// Finishing drops the splash from the back stack, so Back from the game does not
				// return here.
				this.finish();
			} catch (Exception e) {
				Toast.makeText(this, "未添加Game_Main_Activity_Name", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		switch2NextView();
	}
}
