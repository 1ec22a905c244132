/*
 * Main game activity that loads the native cocos2dcpp library and records itself in a static
 * field, so static code such as JniHelper and GameHandler can reach it. onCreate keeps the screen
 * on and starts the push, analytics, payment and gift-card SDKs. The handler field takes messages
 * that JniHelper posts from native calls. Resume, pause and destroy are forwarded to the payment
 * SDK only when PayManager.initSuccess is set.
 */
package com.quasanor.org;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.d.exchange.GiftCardExchanger;
import com.zensara.pay.PayManager;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;
import com.umeng.mobclickcpp.MobClickCppHelper;
import com.norvitia.pay.VCCommonSdkInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Fish extends Cocos2dxActivity {
	protected void initSdks(){
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		mPushAgent.onAppStart();
		
		TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", "ceshi");
		MobClickCppHelper.init(this); // 友盟
		UMGameAgent.init(this);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
		
		PayManager.getInstance();
		GiftCardExchanger.getInstance();
	}

	private TelephonyManager mTm;

	public Handler handler = new GameHandler(this);
	
	/**
	 * Maps the listed SIM operator codes to 1, 2 or 3; a null or unlisted code gives 0. The
	 * TelephonyManager it fetches is cached in mTm for getPhoneNumber.
	 */
	public int getOperatorType() {
		mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = mTm.getSimOperator();

		if (simOperator != null) {
			if (simOperator.equals("46000") || simOperator.equals("46002"))
				return 1; // "中国移动";
			else if (simOperator.equals("46001"))
				return 2; // "中国联通";
			else if (simOperator.equals("46003"))
				return 3; // "中国电信";
		}
		return 0; // "未知";
	}

	public String getPhoneNumber() {
		// Fetches the service lazily when getOperatorType has not run yet.
		if (mTm == null)
			mTm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return mTm.getLine1Number();
	}

	static {
		System.loadLibrary("cocos2dcpp");
	}

	public static Context activityContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initSdks, so getAppContext and getInstance return this activity from here on;
		// before the first onCreate they return null.
		activityContext = this;

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initSdks();
	}

	@Override
    protected Dialog onCreateDialog(final int id) {
        // Ids 0 and 2 get non-cancelable progress dialogs with different messages; any other id
        // returns null, so no dialog is shown.
        Dialog dialog;
        if (id == 0) {
            dialog = createProgressDialog(getString(R.string.wait_dialog_submitorder));
        } else if (id == 2) {
            dialog = createProgressDialog(getString(R.string.wait_dialog_reachaccount));
        } else {
            dialog = null;
        }
        return dialog;
    }
 
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
                this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
 
        return glSurfaceView;
    }
    
	private ProgressDialog createProgressDialog(String msg) {
        // getInstance is this activity once onCreate has run, which it has by the time dialogs are
        // created.
        final ProgressDialog dialog = new ProgressDialog(getInstance());
        dialog.setTitle("");
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        return dialog;
    }
 
	// 能获取到context
	public static Context getAppContext() {
		return activityContext;
 
	}
 
	/**
	 * 通过这个方法获得当前被创建的Activity
	 */
	public static Fish getInstance() {
		// activityContext is only ever assigned a Fish, so the cast holds; the result is null
		// before onCreate.
		return (Fish) getAppContext();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 关闭lib
		if (PayManager.initSuccess) {
			VCCommonSdkInterface.exit(this);
		}

	
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
		// Payment SDK calls are skipped when its initialisation did not succeed.
		if (PayManager.initSuccess) {
			VCCommonSdkInterface.onResume(this);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		UMGameAgent.onPause(this);
		if (PayManager.initSuccess) {
			VCCommonSdkInterface.onPause(this);
		}

	
	}
}
