/*
 * Singleton front for the payment SDK. The constructor starts SDK init with this object as the
 * init callback, and startPay launches PayStartTask once initFinished is set. This object is also
 * the payment result listener, and its success callback starts OrderQueryTask.
 */
package com.zensara.pay;

import com.zensara.Jni.JniHelper;
import com.quarora.listener.IWCPayInitCallBack;
import com.norvitia.listener.VCPayResultListener;
import com.norvitia.pay.VCCommonSdkInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PayManager implements IWCPayInitCallBack,VCPayResultListener {

	protected static PayManager instance=null;
	private String payInfo;
	private String score;
	
	public static boolean  initFinished=false;
	public static boolean initSuccess =false;
	
	/**
	 * Field initializers run before the constructor body, so activity is set when init is called.
	 */
	Cocos2dxActivity activity=JniHelper.instance();
	
	protected PayManager()
	{
		VCCommonSdkInterface.init(activity, this);
	}
	
	public static PayManager getInstance()
	{
		if(instance==null)
		{
			instance=new PayManager();
		}
		return instance;
	}

	public void startPay(String payInfo)
	{
		if(initFinished)
		{
			new PayStartTask(this,payInfo).execute();
			
		}
		else {
			// Before init finishes the request is only stored, and no task starts.
			this.payInfo=payInfo;
		}
	}
	
	public void queryOrder(String order)
	{
		new OrderQueryTask(this).execute();
		
	}
	
	@Override
	public void onCanceled(String exData) {
		JniHelper.showMessage("支付取消");
	}

	@Override
	public void onFailed(String exData, String reason) {
		JniHelper.showMessage("支付失败："+reason);
	}

	@Override
	public void onInitFinish(int code, String message) {
		// initFinished is set whatever the code; only code 0 sets initSuccess.
		initFinished=true;
		if(code==0)
		{
			initSuccess=true;
		}
		else 
		{
			JniHelper.showMessage(message);
		}
	}

	@Override
	public void onSuccess(String exData) {
		queryOrder(payInfo+","+score);
	}
}
