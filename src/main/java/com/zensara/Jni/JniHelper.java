/*
 * Bridge between native game code and Java. Native code calls callJavaCommand with a numeric
 * command and a string. Each known command either does Java work directly, replies at once through
 * callCCommand, or posts a message to Fish.handler. sendJniCallback sends replies back through
 * handler message 4, so they reach native code on the GL thread.
 */
package com.zensara.Jni;

import android.util.Log;

import com.quasanor.org.Fish;
import com.zensara.net.DeviceIdHelper;
import com.zensara.net.DownloadManager;
import com.zensara.net.GiftCardManager;
import com.zensara.net.PhoneNumberHelper;
import com.zensara.net.ReportManager;
import com.zensara.net.WifiStatusChecker;
import com.zensara.pay.PayManager;
import com.d.exchange.GiftCardExchanger;

public class JniHelper {

	public static Fish mActivity;
	public static final String TAG = "JNI";

	public static native void callCCommand(int command, String parameter);

 
	// 接受JAVA调用的命令
	public static void callJavaCommand(final int command,
			final String parameter) {
		android.util.Log.i(TAG, "command=" + command + ",params=" + parameter);
		// Exceptions from any command, such as a malformed parameter, are logged and swallowed;
		// unknown commands do nothing.
		try {
			switch (command) {
			case 604:
				boolean isConnected = WifiStatusChecker.isWifiConnected(instance());
				// Replies directly on the calling thread as command 640 with "1" or "0".
				callCCommand(640, isConnected ? "1" :"0");
				break;
			case 500:
				// Queued as message 0, so the payment starts on the handler's thread.
				sendMessage(0, parameter);
				break;
			case 611: 
				ReportManager.getInstance().submit(parameter);
				break;
 
			case 650:
				DownloadManager.getInstance().fetch(parameter, true);
				break;
			case 651:
				DownloadManager.getInstance().fetch(parameter, false);
				break;
			case 616: 
				GiftCardManager.getInstance().sendNotice(parameter);
				break;
			case 661:
				// The parameter is "fileUrl,dir". When there is no second part, dir is "".
				// For example, "7,abc" gives fileUrl "7" and dir "abc".
				final String fileUrl = parameter.split(",")[0];
				final String dir = parameter.split(",").length >= 2 ? parameter.split(",")[1] : "";
				DownloadManager.getInstance().downloadFile(fileUrl, dir);
				break;

			case 613:
				android.util.Log.i("GameRankListreqScore", "Score=" + parameter);
				// Splits at the first comma, so "120,a,b" gives score "120" and data "a,b"; with
				// no comma, indexOf returns -1, substring throws, and the catch below logs it.
				String scorevalue = parameter.substring(0,
						parameter.indexOf(","));
				String userdata = parameter.substring(parameter.indexOf(",") + 1);
				GiftCardManager.getInstance().saveRankScore(scorevalue,
						userdata);
				break;
			case 612:
				GiftCardManager.getInstance().refreshRank();
				break;
			case 614:
				GiftCardManager.getInstance().initRank();
				break;

			case 615:  
				GiftCardExchanger.getInstance().initialize( JniHelper.instance(), new PurchaseCallback());
				break;
			case 606:  
				Log.i("CMD_CTJ_GETCARRIEROPERATOR", "1");
				int operatorType = instance().getOperatorType();
				String operatorTypeStr = operatorType + "";

				Log.i("CMD_CTJ_GETCARRIEROPERATOR", operatorTypeStr);
				// This reply goes through the handler as command 502, unlike the direct
				// callCCommand replies.
				JniHelper.sendJniCallback(502, operatorTypeStr);
				break;
			case 670:
				new DeviceIdHelper(instance());
				String result = DeviceIdHelper.getDeviceUuid().toString();
				callCCommand(670, result);
				break;
			case 674:
				Log.i(TAG, "CMD_CTJ_TELENUM---"+instance().getPhoneNumber());
				callCCommand(674,PhoneNumberHelper.getPhoneNumber(instance()));				 
				break;
 
			}
		} catch (Exception ex) {
			android.util.Log.i(TAG, "error" + ex.getMessage());
		}
	}

 

	public static void handlerPayRequest(int command, String params) {
		PayManager.getInstance().startPay(params);
	}

	/**
	 * 引入Activity进行处理
	 */
	public synchronized static Fish instance() {
		// If Fish.getInstance is still null, nothing is cached and the next call tries again.
		if (mActivity == null)
			mActivity = Fish.getInstance();
		return mActivity;
	}

	/**
	 * 通过Handler在GL线程中把命令回调给c层
	 */
	public static void sendJniCallback(int command, String param) {
		instance().handler
				.obtainMessage(4, new Object[] { command, param })
				.sendToTarget();
	}

 
	/**
	 * 向java层的Handler发送消息
	 */
	public static void sendMessage(int what, String obj) {
		instance().handler.obtainMessage(what, obj).sendToTarget();
	}

	public static void showMessage(String text) {
		// Message 2 becomes a short toast on the handler's thread.
		sendMessage(2, text);
	}

}
