package com.zensara.net;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReportManager {
	private static ReportManager instance=null;
	
	protected ExecutorService executor=Executors.newSingleThreadExecutor();
	
	public static synchronized ReportManager getInstance()
	{
		if(instance==null)
		{
			instance=new ReportManager();
		}
		return instance;
	}
	
	/**
	 * Posts the report url off the main thread: the query goes as the form body, and no reply
	 * reaches the game.
	 */
	public void submit(final String reportUrl)
	{
		executor.submit(new Runnable() {
			@Override
			public void run()
			{
				String url=reportUrl;
				String postParam="";
				if(url.contains("?"))
				{
					postParam=url.substring( url.lastIndexOf("?")+1 );
					url=url.substring(0, url.lastIndexOf("?"));
				}
				try
				{
					HttpUtil.postForm(url, postParam, 5);
				}
				catch (Exception e) {
					Log.i("ReportManager", "report failed: "+e.getMessage());
				}
			}
		});
	}
}
