/*
 * Bridges game calls to a ranking service: redeeming gift-card codes, saving scores, opening the
 * ranking view and posting boss notices. The single lazily created instance starts RankRetryThread
 * on construction to open the service session, and hands notice posting to NoticeSendThread, which
 * builds the query with buildNoticeParams and sends it through DownloadManager.
 */
package com.zensara.net;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

import com.zensara.Jni.JniHelper;
import com.yc.rank.RankingManager;
import com.yc.rank.util.RankUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GiftCardManager implements DialogInterface.OnClickListener{
	
	String noticeUrl="http://203.0.113.10/do/fish2/setnotice.php?";
	
	RankingManager rankService=null;
	private boolean rankLoaded=false;
	Cocos2dxActivity activity;
	
	private  static GiftCardManager instance=null;
	
	private EditText codeInput=null;
	private AlertDialog codeDialog=null;
	
	public GiftCardManager()
	{
		rankService= RankingManager.getInstance();
		activity=JniHelper.instance();
		try {
			new RankRetryThread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	
	public static GiftCardManager getInstance()
	{
		if(instance==null)
		{
			instance=new GiftCardManager();
		}
		return instance;
	}
	
	final String buildNoticeParams(String bossAndScore)
	{
		String ret=null;
		// Input must be "boss,score"; e.g. "3,1200" gives "nickname=<encoded>&boss=3&score=1200".
		// Without a comma the result is null.
		if(!bossAndScore.contains(","))
		{
			return ret;
		}
		ret="";
		ret+="nickname="+Uri.encode(RankUtils.getNickname(activity));
		ret+="&";
		ret+="boss="+bossAndScore.split(",")[0];
		ret+="&";
		ret+="score="+bossAndScore.split(",")[1];
		return ret;
	}

	
	public void redeemCode(String code)
	{
		final int value=this.rankService.queryStatus(activity, code);
		if(value>0)
		{
			JniHelper.sendJniCallback(615, value+"");
		}
		else
		{
			JniHelper.showMessage("无效的礼品卡号。。。");
		}
	}
	
	public void saveRankScore(String score,String userData)
	{
		 // score goes to board 0 with userData attached; the second comma field of userData,
		 // parsed as a long, goes to board 1. Non-numeric values throw NumberFormatException.
		 this.rankService.sendRecord(activity, 0, Long.parseLong(score), userData);
		 this.rankService.sendRecord(activity, 1,  Long.parseLong(userData.split(",")[1]), null);
	}
	
	public void refreshRank()
	{
		this.rankService.openRanking(activity);
	}
	
	public void sendNotice(String bossAndScore)
	{
		try {
			new NoticeSendThread(this,bossAndScore).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initRank()
	{
		// rankLoaded limits opening the ranking image to once per instance.
		if(!rankLoaded)
		{
			this.rankService.openShowImg(activity);
			rankLoaded=true;
		}
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which==DialogInterface.BUTTON_POSITIVE)
		{
			// Unlike redeemCode, an invalid code here shows no message; the dialog closes either
			// way.
			int value=rankService.queryStatus(activity, codeInput.getText().toString());
			if(value>0)
			{
				JniHelper.sendJniCallback(615, value+"");
			}
			dialog.cancel();
			
		}
		else if(which==DialogInterface.BUTTON_NEGATIVE)
		{
			codeDialog.cancel();
		}
	}
	
	
	
}
