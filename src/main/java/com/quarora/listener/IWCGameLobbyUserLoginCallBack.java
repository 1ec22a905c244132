package com.quarora.listener;

/**
 * Receives the game lobby's login account, as an int and a string.
 */
public interface IWCGameLobbyUserLoginCallBack{
	
	/**
	 * 大厅用户登录完成返回
	 */
	public void onUserLoginFinish(int code,String message);
	
}
