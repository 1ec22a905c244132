/*
 * Posts one boss notice off the calling thread, fetching the notice URL plus its parameters
 * without a callback.
 */
package com.zensara.net;

class NoticeSendThread extends Thread{
	final GiftCardManager owner;
	private final String noticeParams;
	
	NoticeSendThread(GiftCardManager owner,String noticeParams)
	{
		this.owner=owner;
		this.noticeParams=noticeParams;
	}
	
	@Override
	public void run()
	{
		super.run();
		// A null from buildNoticeParams is appended as the text null.
		String noticeUrl=owner.noticeUrl+owner.buildNoticeParams(noticeParams);
		DownloadManager.getInstance().fetch(noticeUrl, false);
	}
}
