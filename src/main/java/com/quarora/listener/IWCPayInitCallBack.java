package com.quarora.listener;

/**
 * Receives the result when the pay SDK init finishes: 0 and a message on success.
 */
public interface IWCPayInitCallBack{
	
	/**
	 * 初始化完成返回
	 */
	public void onInitFinish(int code,String message);
	
}
