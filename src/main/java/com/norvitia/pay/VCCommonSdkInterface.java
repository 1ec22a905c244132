/*
 * Gives the app one static entry point that forwards each call unchanged to the matching
 * VCSdkManager method and returns its result. Most wrappers keep the manager's name, but getSdkVer
 * forwards to getChannelSdkVer, exit to onExit, and getUserId goes through the private
 * getIPTVAccount. No state is held here, so ordering rules such as init before pay are those of
 * VCSdkManager.
 */
package com.norvitia.pay;

import android.content.Context;

import com.quarora.listener.IWCGameLobbyUserLoginCallBack;
import com.quarora.listener.IWCPayAuthCallBack;
import com.quarora.listener.IWCPayInitCallBack;
import com.quarora.listener.IWCResourceUrlCallBack;
import com.norvitia.listener.VCPayResultListener;

import java.util.HashMap;

public class VCCommonSdkInterface {

	//SDK初始化   Context context: 上下文 IWCPayInitCallBack initCallBack：初始化结果回调接口
	public static void init(Context context, IWCPayInitCallBack initCallBack) {
		VCSdkManager.init(context, initCallBack);
	}  
	//VDMC服务接入点
	public static String getBackendServiceHost() {
		return VCSdkManager.getBackendServiceHost();
	}
	//VDMC服务端口
	public static String getBackendServicePort() {
		return VCSdkManager.getBackendServicePort();
	}
	//渠道标识
	public static String getChannel() {
		return VCSdkManager.getChannel();
	}
	//资源下发服务接入点
	public static String getDownloadHost() {
		return VCSdkManager.getDownloadHost();
	}
	//资源下发服务端口
	public static String getDownloadPort() {
		return VCSdkManager.getDownloadPort();
	}
	//资源下载
	public static void getDownloadURLByResourceName(String resourceId, IWCResourceUrlCallBack back) {
		VCSdkManager.getDownloadURLByResourceName(resourceId, back);
	}
	//获取IPTV账号
	private static String getIPTVAccount(Context context) {
		// Kept private so callers obtain the account only through getUserId.
		return VCSdkManager.getIPTVAccount(context);
	}
	//代理环境接入点
	public static String getProxyHost() {
		return VCSdkManager.getProxyHost();
	}
	//代理环境HTTP端口
	public static String getProxyHttpPort() {
		return VCSdkManager.getProxyHttpPort();
	}
	//代理环境SOCKS端口
	public static String getProxySocksPort() {
		return VCSdkManager.getProxySocksPort();
	}
	//VDMC SDK版本接口
	public static void getVcSdkVer(Context context) {
		VCSdkManager.getVcSdkVer(context);
	}
	//基础服务获取游戏大厅登陆账号
	public static void getWJYXUserLoginAccount(Context context, IWCGameLobbyUserLoginCallBack back) {
		VCSdkManager.getWJYXUserLoginAccount(context, back);
	}
	//渠道SDK版本接口
	public static void getSdkVer(Context context) {
		// Forwards to the channel version call, not to getVcSdkVer above.
		VCSdkManager.getChannelSdkVer(context);
	}
	//判断是否属于代理环境
	public static boolean isProxyEnv() {
		return VCSdkManager.isProxyEnv();
	}
	//渠道SDK退出
	public static void exit(Context context) {
		VCSdkManager.onExit(context);
	}
	//离线支付
	public static void offlinePayment() {
		VCSdkManager.offlinePayment();
	}
	//渠道SDK暂停处理
	public static void onPause(Context context) {
		VCSdkManager.onPause(context);
	}
	//渠道SDK恢复处理
	public static void onResume(Context context) {
		VCSdkManager.onResume(context);
	}
	//用户ID
	public static String getUserId(Context context) {
		// The user ID is the IPTV account that VCSdkManager reports for this context.
		return getIPTVAccount(context);
	}
	//发起计费
	public static void pay(Context context,HashMap paramsMap,VCPayResultListener listener) {
		// The raw HashMap is passed through untouched; its keys and value types are whatever
		// VCSdkManager.pay reads.
		VCSdkManager.pay(context, paramsMap, listener);
	}
	//鉴权验证
	public static void payAuth(int payTypeId, String exBackData,  IWCPayAuthCallBack callBack)
	{
		// payTypeId and exBackData go to VCSdkManager unchanged, and the outcome arrives only
		// through callBack.
		VCSdkManager.payAuth(payTypeId, exBackData, callBack);
	}

}
