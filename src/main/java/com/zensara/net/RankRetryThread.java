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
		int i=0;
		int iresultCode ;
		try
		{
			while(true)
			{
				owner.rankService.startSession(JniHelper.instance(), 0L, null);
				iresultCode=owner.rankService.fetchStatus(owner.activity);
				Log.i("GameRankListUtil", "iresultCode="+iresultCode);
				if(iresultCode==-1)
				{
					Thread.sleep(100);
					i++;
					if(i>3)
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
