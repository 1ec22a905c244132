/*
 * Sends a payment confirmation callback to native code in the background, showing dialog 2 before
 * and dismissing it after on the UI thread.
 */
package com.zensara.pay;

import android.os.AsyncTask;

import com.zensara.Jni.JniHelper;

class OrderQueryTask extends AsyncTask<Void, Void, Void>{
	final PayManager manager;
	
	OrderQueryTask(PayManager payManager)
	{
		this.manager=payManager;
	}
	
	protected Void pollOrder(Void... unused)
	{
		try
		{
			// Up to six attempts, i from 0 to 5, one second apart; the first callback that does
			// not throw ends the task, and after six failures the thrown message is shown.
			for(int i=0;i<=5;i++)
			{
				try
				{
					JniHelper.sendJniCallback(500,"0");
					return null;
				}
				catch (Exception e) {
					JniHelper.showMessage(e.getMessage());
				}	
				Thread.sleep(1000);
			}
			throw new Exception("订单未到账");
		}
		catch (Exception e)
		{
			JniHelper.showMessage(e.getMessage());
		}
		return null;
	}
	
	@Override
	protected Void doInBackground(Void... unused)
	{
		return pollOrder(unused);
	}
	
	@Override
	protected void onPostExecute(Void unused)
	{
		super.onPostExecute(unused);
		JniHelper.instance().dismissDialog(2);
		 
	}
	
	@Override
	protected void onPreExecute() 
	{	
		super.onPreExecute();
		JniHelper.instance().showDialog(2);	
	}
	
}
