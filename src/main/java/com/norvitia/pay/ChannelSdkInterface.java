/*
 * Runs a channel payment flow as static state. init reads the app name and metadata ids into
 * ConstantForInit, parses the bundled SdkParamsConfig.json through ParseParams, and then marks the
 * SDK ready. pay records the caller's item data and listener and looks up the parsed payment entry
 * whose name and price both match. It then builds an order JSON and hands it to a JsonTread along
 * with the shared handler. The handler parses the server reply and, on result code 0, opens
 * DBPayInterActivity with the order number and item details; failures are reported through the
 * stored listener. init must succeed before pay, and each pay call overwrites the fields left by
 * the previous one.
 */
package com.norvitia.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quarora.listener.IWCPayInitCallBack;
import com.norvitia.entity.ConstantForInit;
import com.norvitia.entity.ParseParams;
import com.norvitia.entity.PayParamsInfo;
import com.norvitia.listener.VCPayResultListener;
import com.norvitia.net.JsonTread;
import com.norvitia.utils.LogLevelSwitch;
import com.norvitia.utils.Util;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSdkInterface {

	/**
	 * Listener of the most recent pay call; the handler reports failures to it, so a later pay
	 * replaces the target of any earlier pending reply.
	 */
	public static VCPayResultListener applistener = null;
	final public static  int LOG_LEVEL = 3 ; //用于日志调试级别切换
	/**
	 * Set only at the very end of a complete init; pay rejects every call while it is false.
	 */
	static boolean isInitSuc = false;		             //SDK自身初始化成功标记
	static boolean isFindPayIndex = false;		         //找到支付参数下标标记
	private static Context context = null;               //上下文
	private static String appKey = null;                 //支付APPKEY
	private static String appSecret = null;              //支付APPSECRET
	private static String notifyUrl = null;              //渠道商支付成功回调URL
	private static String propName = "";                 //道具名称
	private static int propPrice = 0;  	                 //道具价格
	private static String exData = "";                   //透传支付数据
	/**
	 * Copy of the matched entry, read by the handler when it builds the payment Intent; pay sets
	 * it before starting the request thread.
	 */
	private static PayParamsInfo decentPayParamsInfo;    //最终选取的支付参数
	/**
	 * Endpoint that the order JSON is sent to through JsonTread; it is public and not final, so it
	 * can be reassigned before pay.
	 */
	public static String urlPath = "http://datacenter.paycenter.example:9051/datacenter/service/getCpParam";


	public static void getChannelSdkVer(Context context) {
	}

	//渠道SDK初始化
	//Context context:上下文 IWCPayInitCallBack initCallBack：功能回调接口
	public static void init(Context context, IWCPayInitCallBack initCallBack) {

		ConstantForInit.appName = Util.GetApplicationName(context);                        //获取应用名称
		ConstantForInit.tjAppid = Util.GetMatadataValue(context, "com.wocheng.appid");     //获取平台分配的appId
		ConstantForInit.sdkName = Util.GetMatadataValue(context, "WOCHENG_PAY_SDK_CHANNEL");//获取App对应使用的渠道SDK名称常量
		// A missing or empty channel name ends init silently: the callback is not called and
		// isInitSuc stays false, so later pay calls fail with the init error.
		if(ConstantForInit.sdkName != null && !ConstantForInit.sdkName.equals(""))
		{
			LogLevelSwitch.Logcat(LOG_LEVEL,3,"sdkName = " + ConstantForInit.sdkName);	
		}
		else
		{
			return;
		}
		String jsonString = Util.GetJsonFile(context,"SdkParamsConfig.json");	//读取配置文件
		// A parse failure likewise returns without calling the callback, leaving the SDK
		// uninitialised.
		try {
			ParseParams.parseJson(jsonString);
		}
		catch (Exception e) {
			LogLevelSwitch.Logcat(LOG_LEVEL,1,"SdkParamsConfig.json　解析出现异常.." + e.getMessage());
			return;
		}
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"pay init start");			

		LogLevelSwitch.Logcat(LOG_LEVEL,3,"DANGBEI_APPKEY" + ConstantForInit.DANGBEI_APPKEY);
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"APPKEY" + ConstantForInit.APPKEY);

		//全部SDK初始化完成后,再进行最终初始化标记
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"all init end");
		// The callback runs before isInitSuc is set, so a pay issued from inside onInitFinish is
		// still rejected.
		initCallBack.onInitFinish(0, "suc");
		isInitSuc = true;                                             //内部使用(判断是否初始化成功)	
	}

	//发起二阶计费
	//Context context:上下文
	//HashMap<String, Object> paramsMap,对象内容如下：
	//其中exData = （exData，String）透传数据
	//propName  = （propName，String）道具名称
	//propPrice = （propPrice，Integer）道具价格
	//VCPayResultListener listener：支付结果回调函数   
	public static void pay(Context context,HashMap<String, Object> paramsMap,VCPayResultListener listener) {
		// Context and listener are kept in statics because the handler needs them when the reply
		// arrives later.
		ChannelSdkInterface.context = context;
		applistener = listener;

		LogLevelSwitch.Logcat(LOG_LEVEL,3,"exData before");
		exData  =  (String) paramsMap.get("exData"); 
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"propName before");
		propName  =  (String) paramsMap.get("propName");
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"propPrice before");
		// propPrice must be stored as an Integer; the cast and unboxing throw for a missing key or
		// another type.
		propPrice  =  (Integer) paramsMap.get("propPrice");
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"exData=" + exData);   
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"propName=" + propName);   
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"propPrice=" + propPrice);   
		LogLevelSwitch.Logcat(LOG_LEVEL,3,"parse end");	
		// Item data is read before this check so the failure callback can echo exData back to the
		// caller.
		if(!isInitSuc){listener.onFailed(exData,"初始化支付sdk失败!");LogLevelSwitch.Logcat(LOG_LEVEL,1,"初始化支付sdk失败!");return;}
		
		isFindPayIndex = false;
		List<PayParamsInfo> payParamsList = ParseParams.getPayParamsList();		
		// Matching needs both name and price; for example, name A at price 100 does not match an
		// entry A at 200. The loop does not stop at a hit, so each matching entry starts its own
		// request and the last one sets decentPayParamsInfo.
		for (int cIndex = 0; cIndex < payParamsList.size(); cIndex++) {
			 //按道具名称和价格匹配支付参数
				if (payParamsList.get(cIndex).getPropName().equals(propName) && payParamsList.get(cIndex).getPropPrice() == propPrice) {
					isFindPayIndex = true;		//已找到匹配的支付参数
					decentPayParamsInfo = new PayParamsInfo(payParamsList.get(cIndex).getPropName(),payParamsList.get(cIndex).getPropPrice(),payParamsList.get(cIndex).getPid());
					//进行支付环节构造JSON字符串
					String tjOrderInfoJsonString = ConstructTjOrderInfoJsonString(14,exData,propName,propPrice);
					// The request runs off the calling thread, and its result comes back only
					// through handler.
					JsonTread jthread = new JsonTread(handler, tjOrderInfoJsonString, urlPath);
					jthread.start();
				}
		}
		if(!isFindPayIndex){LogLevelSwitch.Logcat(LOG_LEVEL,1,"支付参数错误!");listener.onFailed(exData,"支付参数错误!");return;}
	}

	//发起计费，获取三方应用渠道订单号
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message code 0 is acted on; the reply text is read from the urlBackInfo key of
			// the message data.
			switch (msg.what) {
			case 0:
				Bundle dataBundle = msg.getData();
				String resultString = dataBundle.getString("urlBackInfo");
				LogLevelSwitch.Logcat(LOG_LEVEL,3,"handleMessage resultString = " +resultString);
				// A null or empty reply counts as a network failure and ends handling before any
				// parsing.
				if (resultString != null && !resultString.equals("")) {
					//解析返回的JSON内容
					try {
						ParseParams.parseJsonForEx(resultString);
					} catch (JSONException e) {
						// A malformed reply is only logged here; the result-code check below still
						// runs on whatever ParseParams then reports.
						e.printStackTrace();
					}
				} else {
					applistener.onFailed(exData,"网络联接异常!");
					LogLevelSwitch.Logcat(LOG_LEVEL,1,"网络联接异常");
					break;
				}
				LogLevelSwitch.Logcat(LOG_LEVEL,3,"ParseParams.getResultCode() = " +ParseParams.getResultCode());         //返回码,成功为0
				LogLevelSwitch.Logcat(LOG_LEVEL,3,"ParseParams.getExBackData() = " +ParseParams.getExBackData()); //服务器端生成的订单号
				//启动支付界面
				if (ParseParams.getResultCode() == 0) {
					Intent intent = new Intent(context, DBPayInterActivity.class);
					intent.putExtra("exData", exData);
					intent.putExtra("tradeNum", ParseParams.getExBackData());
					intent.putExtra("goodsName", decentPayParamsInfo.getPropName());
					intent.putExtra("goodsPrice", decentPayParamsInfo.getPropPrice()+"");
					intent.putExtra("goosPid", decentPayParamsInfo.getPid());
					context.startActivity(intent);

				} else {
					LogLevelSwitch.Logcat(LOG_LEVEL,1,"请求数据异常!");
					applistener.onFailed(exData,"请求数据异常!");
				}				
			default:
				break;
			}
		}
	};

	//渠道SDK退出
	public static void onExit(Context context) {
	}

	//渠道SDK资源释放
	public static void onDestroy(Context context) {
	}

	//渠道SDK返回渠道更多游戏
	public static void viewMoreGames(Context context) {
	}

	//渠道SDK是否具备背景音乐功能
	public static boolean isMusicEnabled(Context context) {
		// Always reports music as enabled; the context is not used.
		return true;
	}

	//渠道SDK暂停处理
	public static void onPause(Context context) {
	}

	//渠道SDK恢复处理
	public static void onResume(Context context) {
	}

	//构造订单请求JSON字符串
	public static String ConstructTjOrderInfoJsonString(int payType, String exData, String propName, int propPrice) {
		// Stays empty if any put throws, so a JSONException yields an empty string, which pay
		// still sends.
		String orderJsonString = "";
		JSONObject objectBase = new JSONObject();
		try {
			objectBase.put("sdkno", payType);
			objectBase.put("exdata", exData);
			objectBase.put("appid", ConstantForInit.tjAppid);
			objectBase.put("appname", ConstantForInit.appName);
			// payid is always sent empty; the item is identified by payname and price, and
			// otherData carries the nested JSON built by ParseParams.
			objectBase.put("payid", "");
			objectBase.put("payname", propName);
			objectBase.put("price", propPrice);
			objectBase.put("otherData", ParseParams.ConstructOtherDataJsonString());
			orderJsonString = objectBase.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderJsonString;
	}
}
