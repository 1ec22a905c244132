/*
 * Shows dialog 0, posts a PayRunnable to the UI thread from the background step, then dismisses
 * the dialog. doInBackground returns as soon as the runnable is posted, without waiting for the
 * payment.
 */
package com.zensara.pay;

import android.os.AsyncTask;

class PayStartTask extends AsyncTask<Void, Void, Void>{
	final PayManager manager;
	private final String payInfo;
	PayStartTask(PayManager payManager,String payInfo)
	{
		this.manager=payManager;
		this.payInfo=payInfo;
	}
	
	protected Void runPay(Void... unused)
	{
		manager.activity.runOnUiThread(new PayRunnable( this,payInfo));
		
		return null;
	}
	
	@Override
	protected Void doInBackground(Void... unused)
	{
		return runPay(unused);
	}
	
	@Override
	protected void onPostExecute(Void unused)
	{
		super.onPostExecute(unused);
		manager.activity.dismissDialog(0);
		
	}
	

	
	@Override
	protected void onPreExecute() 
	{
	
		super.onPreExecute();
		manager.activity.showDialog(0);
		
	}
	
}
