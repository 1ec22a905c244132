package com.quarora.listener;

/**
 * Receives the download address of a resource, as an int and a string.
 */
public interface IWCResourceUrlCallBack{
	
	/**
	 * 获取资源地址完成返回
	 */
	public void onGetResourceUrlFinish(int code,String message);
	
}
