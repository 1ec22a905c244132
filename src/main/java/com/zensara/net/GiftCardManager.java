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
	
	final String buildNoticeParams(String params2)
	{
		String ret=null;
		if(!params2.contains(","))
		{
			return ret;
		}
		ret="";
		ret+="nickname="+Uri.encode(RankUtils.getNickname(activity));
		ret+="&";
		ret+="boss="+params2.split(",")[0];
		ret+="&";
		ret+="score="+params2.split(",")[1];
		return ret;
	}

	
	public void redeemCode(String code)
	{
		final int itype=this.rankService.queryStatus(activity, code);
		if(itype>0)
		{
			JniHelper.sendJniCallback(615, itype+"");
		}
		else
		{
			JniHelper.showMessage("无效的礼品卡号。。。");
		}
	}
	
	public void saveRankScore(String bossName,String rankScore)
	{
		 this.rankService.sendRecord(activity, 0, Long.parseLong(bossName), rankScore);
		 this.rankService.sendRecord(activity, 1,  Long.parseLong(rankScore.split(",")[1]), null);
	}
	
	public void refreshRank()
	{
		this.rankService.openRanking(activity);
	}
	
	public void sendNotice(String rankScore)
	{
		try {
			new NoticeSendThread(this,rankScore).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void initRank()
	{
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
			int itype=rankService.queryStatus(activity, codeInput.getText().toString());
			if(itype>0)
			{
				JniHelper.sendJniCallback(615, itype+"");
			}
			dialog.cancel();
			
		}
		else if(which==DialogInterface.BUTTON_NEGATIVE)
		{
			codeDialog.cancel();
		}
	}
	
	
	
}
