/*
 * Runs network work for native code on a cached thread pool: file downloads that report back with
 * callback 661 or 662, and HTTP fetches whose answer goes back with callback 650. A fetch with a
 * callback is tracked as a "url,requestId,timeoutSeconds" key in pendingUrls and races a
 * TimeoutRunnable, and reportResult sends only while that key is present, so only the first reply
 * counts. serverTime caches the number read from a time.jsp reply so later time requests are
 * answered without a network call.
 */
package com.zensara.net;

import com.zensara.Jni.JniHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
	private static DownloadManager instance=null;
	
	protected ExecutorService executor=null;
	protected Set pendingUrls=new HashSet();
	
	static long serverTime=0;
	
	protected DownloadManager()
	{
		executor=Executors.newCachedThreadPool();
		executor.submit(new InitRunnable(this));
	}
	public static DownloadManager getInstance()
	{
		if(instance==null)
		{
			instance=new DownloadManager();
		}
		return instance;		
	}
	
	final void notifySuccess(String fileName)
	{
		try
		{
			// Runs on the download's worker thread, delaying the callback by 100 ms; failures wait
			// 2000 ms instead.
			Thread.sleep(100);	
		}
		catch (InterruptedException e) {
		}
		
		JniHelper.sendJniCallback(661, fileName);
	}
	
	final void notifyFailed(String fileName)
	{
		try
		{
			Thread.sleep(2000);	
		}
		catch (InterruptedException e) {
		}
		
		JniHelper.sendJniCallback(662, fileName);
	}
	
	public String getFileName(String url)
	{
		return url.substring( url.lastIndexOf("/") );
	}
	
	public void reportResult(String url,int requestId,int timeoutSeconds,int code,String result)
	{
		// remove is true only for the first caller with this key, so whichever of the fetch or the
		// timeout reports second sends nothing.
		if(pendingUrls.remove(url.concat(",")
				.concat(String.valueOf(requestId)).concat(",")
				.concat(String.valueOf(timeoutSeconds))
				))
		{
			StringBuffer buffer=new StringBuffer();
			buffer.append(url).append(",");
			buffer.append(requestId).append(",");
			buffer.append(code).append(",");
			buffer.append(result);
			JniHelper.sendJniCallback(650, buffer.toString());
			
		}
	}
	
	public void downloadFile(String fileUrl,String dir)
	{
		
		if(!WifiChecker.isWifiConnected(JniHelper.instance()))
		{
			JniHelper.sendJniCallback(662, fileUrl);
		}
		else
		{
			executor.submit(new DownloadRunnable(this,fileUrl,dir));	
		}
		
	}
	
	public void fetch(String params,boolean needsCallback)
	{
		// Params already pending make the call a no-op; without a callback the key is removed at
		// once, so such requests are not deduplicated while in flight.
		if(pendingUrls.add(params))
		{
			if(!needsCallback)
			{
				pendingUrls.remove(params);
			}
			
			String url=params.split(",")[0];
			int requestId=0;
			int timeoutSeconds=5;
			if(needsCallback)
			{
				requestId=Integer.parseInt(params.split(",")[1]);
			}
			if(needsCallback)
			{
				timeoutSeconds=Integer.parseInt(params.split(",")[2]);
			}
			if(!url.contains("/time.jsp") || serverTime<=0)
			{
				executor.submit(new HttpFetchRunnable(this,url,timeoutSeconds,needsCallback,requestId));
				if(needsCallback)
				{
					executor.submit(new TimeoutRunnable(this,url,requestId,timeoutSeconds));	
				}	
			}
			else
			{
				// 已取得服务器时间，直接回调
				reportResult(url, requestId, timeoutSeconds, 0, String.valueOf(serverTime));
			}
		}
		
	}
	
	
	
}
