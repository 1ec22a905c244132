/*
 * Callback that reports a code and a message when an auth step finishes.
 */
package com.quarora.listener;

public interface IWCPayAuthCallBack{
	
	/**
	 * 绑定完返回
	 */
	public void onAuthFinish(int code,String message);
	
}
