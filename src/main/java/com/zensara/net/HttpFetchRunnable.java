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
			String url2=this.url;
			String postParam;
			if(!url2.contains("?"))
			{
				postParam="";
			}
			else
			{
				postParam=url2.substring( url2.lastIndexOf("?")+1 );
				url2=url2.substring(0, url2.lastIndexOf("?"));
			}
			
			responseBody=HttpUtil.postForm(url2, postParam, this.timeoutSeconds);
			if(this.url.contains("/time.jsp"))
			{
				// 只保留响应中的数字作为服务器时间
				StringBuffer buffer=new StringBuffer(responseBody);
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
