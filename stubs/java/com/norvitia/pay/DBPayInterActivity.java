/* Stand-in for the TV store's (Dangbei) billing screen com.norvitia.pay.DBPayInterActivity, started by
 * ChannelSdkInterface with the order extras. No store can take money here: it answers unpaid through
 * ChannelSdkInterface.applistener and finishes. Only test code makes a purchase answer paid, by
 * calling the listener itself as the store would. */
package com.norvitia.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class DBPayInterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String exData = getIntent().getStringExtra("exData");
		Log.i("DBPayInterActivity", "order " + getIntent().getStringExtra("tradeNum") + " "
				+ getIntent().getStringExtra("goodsName") + " " + getIntent().getStringExtra("goodsPrice")
				+ " " + getIntent().getStringExtra("goosPid") + ": unpaid");
		if (ChannelSdkInterface.applistener != null) {
			ChannelSdkInterface.applistener.onFailed(exData, "未支付");
		}
		finish();
	}
}
