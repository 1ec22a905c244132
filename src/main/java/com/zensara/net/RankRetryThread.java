/*
 * Opens the ranking service session in the background and checks its status, retrying while
 * fetchStatus returns -1.
 */
package com.zensara.net;

import android.util.Log;

import com.zensara.Jni.JniHelper;

class RankRetryThread extends Thread {
	final GiftCardManager owner;
	
	RankRetryThread(GiftCardManager owner)
	{
		this.owner=owner;
	}

	@Override
	public void run() {
		super.run();
		int retries=0;
		int resultCode ;
		try
		{
			while(true)
			{
				owner.rankService.startSession(JniHelper.instance(), 0L, null);
				resultCode=owner.rankService.fetchStatus(owner.activity);
				Log.i("GameRankListUtil", "iresultCode="+resultCode);
				if(resultCode==-1)
				{
					Thread.sleep(100);
					retries++;
					// The fourth -1 raises retries to 4 and stops the loop, so there are at most
					// four tries, 100 ms apart.
					if(retries>3)
					{
						break;
					}
				}
				else
				{
					break;
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
			JniHelper.showMessage("程序异常："+e.getMessage());
		}
		
	}
}
