/*
 * Performs one fetch for DownloadManager as a form POST and, when a callback is wanted, reports
 * code 0 with the body, or code 100 with an empty string on any exception.
 */
package com.zensara.net;

class HttpFetchRunnable implements Runnable{
	
	private final String url;
	private final int timeoutSeconds;
	private final boolean needsCallback;
	final DownloadManager manager;
	private final int requestId;
	
	HttpFetchRunnable(DownloadManager fetchManager,String url,int timeout,boolean needsCallback,int requestId)
	{
		this.manager=fetchManager;
		this.url=url;
		this.timeoutSeconds=timeout;
		this.needsCallback=needsCallback;
		this.requestId=requestId;
	}
	
	@Override
	public void run()
	{
		try
		{
			String responseBody="";
			String postUrl=this.url;
			String postParam;
			if(!postUrl.contains("?"))
			{
				postParam="";
			}
			else
			{
				postParam=postUrl.substring( postUrl.lastIndexOf("?")+1 );
				postUrl=postUrl.substring(0, postUrl.lastIndexOf("?"));
			}
			
			responseBody=HttpUtil.postForm(postUrl, postParam, this.timeoutSeconds);
			if(this.url.contains("/time.jsp"))
			{
				// 只保留响应中的数字作为服务器时间
				StringBuffer buffer=new StringBuffer(responseBody);
				// Walks backwards so a deletion never shifts a character not yet checked; "t=123;"
				// becomes "123". A reply with no digits makes parseLong throw, which reports code
				// 100.
				for(int i=buffer.length()-1;i>=0;i--)
				{
					if(buffer.charAt(i)>'9' || buffer.charAt(i) < '0')
					{
						buffer.deleteCharAt(i);
					}
				}
				DownloadManager.serverTime=Long.parseLong(buffer.toString());
			}
			if(needsCallback)
			{
				manager.reportResult(url, requestId, this.timeoutSeconds, 0, responseBody);
			}
			
		}
		catch (Exception e) {
			if(needsCallback)
			{
				manager.reportResult(url, requestId, this.timeoutSeconds, 100, "");
			}
		}
		
	}
}
