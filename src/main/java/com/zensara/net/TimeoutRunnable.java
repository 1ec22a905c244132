/*
 * Sleeps for the fetch timeout, then reports code 100 with an empty body; if the fetch already
 * reported, its pending key is gone and DownloadManager sends nothing.
 */
package com.zensara.net;

class TimeoutRunnable implements Runnable{
	
	private final String url;
	private final int timeoutSeconds;
	
	final DownloadManager manager;
	
	private final int requestId;
	
	TimeoutRunnable(DownloadManager manager,String url,int requestId,int timeoutSeconds)
	{
		this.manager=manager;
		this.url=url;
		this.requestId=requestId;
		this.timeoutSeconds=timeoutSeconds;
	}
	
	@Override
	public void run()
	{
		try
		{
			Thread.sleep(timeoutSeconds*1000L);
		}catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.manager.reportResult(url, requestId, this.timeoutSeconds, 100, "");
		
	}
	
}
