package com.zensara.pay;

import com.zensara.Jni.JniHelper;
import com.quarora.listener.IWCPayInitCallBack;
import com.norvitia.listener.VCPayResultListener;
import com.norvitia.pay.VCCommonSdkInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PayManager implements IWCPayInitCallBack,VCPayResultListener {

	protected static PayManager instance=null;
	private String bossName;
	private String score;
	
	public static boolean  initFinished=false;
	public static boolean initSuccess =false;
	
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

	public void startPay(String bossName)
	{
		if(initFinished)
		{
			new PayStartTask(this,bossName).execute();
			
		}
		else {
			this.bossName=bossName;
		}
	}
	
	public void queryOrder(String boss)
	{
		new OrderQueryTask(this).execute();
		
	}
	
	@Override
	public void onCanceled(String arg0) {
		JniHelper.showMessage("支付取消");
	}

	@Override
	public void onFailed(String arg0, String arg1) {
		JniHelper.showMessage("支付失败："+arg1);
	}

	@Override
	public void onInitFinish(int arg0, String arg1) {
		initFinished=true;
		if(arg0==0)
		{
			initSuccess=true;
		}
		else 
		{
			JniHelper.showMessage(arg1);
		}
	}

	@Override
	public void onSuccess(String arg0) {
		queryOrder(bossName+","+score);
	}
}
