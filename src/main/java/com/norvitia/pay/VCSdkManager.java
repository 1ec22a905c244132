/*
 * Forwards most SDK calls to a channel class that is loaded by name at runtime. When that class or
 * method can't be found or fails, it falls back to a local simulation. Each forwarding method
 * looks up the channel method of the same name by its exact parameter types and invokes it,
 * passing results and callbacks straight through. On any Exception the getters return their
 * default (empty string or false), callback methods report code -1, and some also show a toast.
 * Payments share the firstpay flag, which blocks new pay calls until the current one, or its
 * simulated dialog, finishes.
 */
package com.norvitia.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.quarora.listener.IWCGameLobbyUserLoginCallBack;
import com.quarora.listener.IWCPayAuthCallBack;
import com.quarora.listener.IWCPayInitCallBack;
import com.quarora.listener.IWCResourceUrlCallBack;
import com.norvitia.listener.VCPayResultListener;

import java.lang.reflect.Method;
import java.util.HashMap;

public class VCSdkManager {

    /**
     * Guard shared by pay and its dialog handlers. While it is true, further pay calls return
     * without doing anything, and each completion path of pay sets it back to false.
     */
    static boolean firstpay = false;

    //VC SDK版本号
    private static final String VC_SDK_VER = "1.2.0";
    /**
     * Fully qualified name that every forwarding method resolves with Class.forName; if the class
     * isn't on the classpath, each method takes its simulated branch.
     */
    private static final String APK_INTERFACE_NAME = "com.norvitia.pay.ChannelSdkInterface";

    /** 转换UUID字符串为整型Long */
    public static long uuidToLong(String uuidStr) {
        if (null == uuidStr) {
            return 0L;
        }
        // Braces and hyphens are dropped so only the hex digits remain, e.g.
        // "{0000000a-0000-000b-...}" becomes "0000000a0000000b...".
        String tStr = uuidStr.replace("{", "").replace("}", "");
        tStr = tStr.replace("-", "");
        // Fewer than 16 hex digits fit in a long directly. An empty remainder makes parseLong
        // throw NumberFormatException, as does any non-hex character.
        if (tStr.length() < 16) {
            return Long.parseLong(tStr, 16);
        } else {
            // Only the first 16 hex digits are used. They are parsed as two 8-digit halves because
            // parsing all 16 at once overflows when the top bit is set. Each half fits in 32 bits,
            // so shifting the high half left by 32 and OR-ing gives the full 64-bit value: high
            // 0xa and low 0xb give (10 << 32) | 11 = 42949672971.
            long high = Long.parseLong(tStr.substring(0, 8), 16);
            long low = Long.parseLong(tStr.substring(8, 16), 16);
            return (high << 32) | low;
        }
    }
        
    /**
     * 初始化SDK
     *
     * @param context 上下文
     */
	public static void init(Context context,IWCPayInitCallBack callback) {
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            // The lookup uses exact parameter types. invoke is given the Class object as receiver,
            // which invoke ignores for a static method.
            Method m = clazz.getDeclaredMethod("init",Context.class, IWCPayInitCallBack.class);
            m.invoke(clazz,context,callback);
        }catch (Exception e){
        	Log.i("WoCheng", "init: "+e.getMessage());
            Log.i("WoCheng", "init2: "+Log.getStackTraceString(e));
            // Any lookup or invocation failure lands here, including an exception thrown inside
            // the channel's init, which arrives wrapped as InvocationTargetException. The callback
            // still gets a result, code -1, and a toast marks the simulation.
            callback.onInitFinish(-1,"模拟初始化");
            Toast.makeText(context, "模拟初始化sdk" , Toast.LENGTH_SHORT).show();
	    }
    }

    /**
     * 获取VC SDK版本号方法
     *
     * @param context 上下文
     */
    public static void getVcSdkVer(Context context) {
        // Shows the local constant rather than asking the channel class.
        Toast.makeText(context,VC_SDK_VER,Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取渠道SDK版本号方法
     *
     * @param context 上下文
     */
    public static void getChannelSdkVer(Context context) {
        try {
        	Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getChannelSdkVer",Context.class);

            // The channel method's return value is cast to String; a different return type throws
            // ClassCastException, which the catch below handles.
            String version=(String)(m.invoke(clazz,context));
            Toast.makeText(context, version , Toast.LENGTH_SHORT).show();
        }catch (Exception e){
        	Toast.makeText(context, "模拟获取渠道sdk版本" , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取渠道
     *
     * @return 渠道名称
     */
    public static String getChannel() {
        // The empty string is returned when the channel class is absent or the call fails, and
        // callers can't tell that apart from an empty channel name.
        String channelName = "";
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getChannel");
            channelName=(String)(m.invoke(clazz));
        }catch (Exception e){
        	Log.i("WoCheng", "模拟getChannel"+e.getMessage());
        }
        return channelName;
    }
    
    /**
     * 获取宽带账号
     *
     * @param context 上下文
     * @return 宽带账号
     */
    public static String getIPTVAccount(Context context) {
    	String account="";
    	try {
    		Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getBroadBandAccount",Context.class);
            account=(String)(m.invoke(clazz,context));
    	}catch (Exception e){
    		Log.i("WoCheng", "getBroadBandAccount: "+e.getMessage());
    		// Unlike the host and port getters, this fallback also shows a toast besides returning
    		// the empty default.
    		Toast.makeText(context, "模拟getBroadBandAccount", Toast.LENGTH_SHORT).show();
    	}    	
		return account;
	}

    /**
     * 获取后台服务器的ip
     *
     * @return 服务器ip
     */
    public static String getBackendServiceHost() {
        String ip = "";
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getBackendServiceHost");
            ip=(String)(m.invoke(clazz));
        }catch (Exception e){
            Log.i("WoCheng", "getBackendServiceHost"+e.getMessage());
        }
        return ip;
    }

    /**
     * 获取后台服务器的端口
     *
     * @return 服务器端口
     */
    public static String getBackendServicePort() {
        String port = "";
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getBackendServicePort");
            port=(String)(m.invoke(clazz));
        }catch (Exception e){
            Log.i("WoCheng", "getBackendServicePort"+e.getMessage());
        }
        return port;
    }

	
	/**
     * 离线计费
     * 
     */
	public static void offlinePayment() {
		try {
			Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("offlinePayment");
            // There is no return value or callback, so a failure shows up only in the log.
            m.invoke(clazz);
        } catch (Exception e) {
			Log.i("WoCheng", "模拟offlinePayment"+e.getMessage());			
		}		
	}
	
	  /**
     * 大厅登录用户
     * 
     */
    public static void getWJYXUserLoginAccount(Context context,IWCGameLobbyUserLoginCallBack callback){
    	try {
    		Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getWJYXUserLoginAccount",Context.class,IWCGameLobbyUserLoginCallBack.class);
            m.invoke(clazz,context,callback);
    	}catch (Exception e){
    		// The fallback still completes the callback, with code -1, so the caller always
    		// receives a result.
    		callback.onUserLoginFinish(-1, "模拟UserLogin");
    		Log.i("WoCheng", "getWJYXUserLoginAccount: "+ Log.getStackTraceString(e));			
    	}    	
    } 
    /**
     * 获取下载资源的地址
     * 
     */
    public static void getDownloadURLByResourceName(String resourceName,IWCResourceUrlCallBack callback) {
        try {
        	Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getDownloadURLByResourceName",String.class,IWCResourceUrlCallBack.class);
            m.invoke(clazz,resourceName,callback);
            
        } catch (Exception e) {
        	// As with init and login, a failed lookup still answers the callback with code -1.
        	callback.onGetResourceUrlFinish(-1, "模拟ResourceUrl");
			Log.i("WoCheng", "getDownloadURLByResourceName: "+ e.getMessage());			
		}		
	}
    /**
     * 获取下载服务器的ip
     *
     * @return download服务器ip
     */
    public static String getDownloadHost() {
        String ip = "";
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getDownloadHost");
            ip=(String)(m.invoke(clazz));
        }catch (Exception e){
            Log.i("WoCheng", "getDownloadHost: "+e.getMessage());
        }
        return ip;
    }

    /**
     * 获取下载服务器的端口
     *
     * @return 下载服务器端口
     */
    public static String getDownloadPort() {
        String port = "";
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getDownloadPort");
            port=(String)(m.invoke(clazz));
        }catch (Exception e){
            Log.i("WoCheng", "getDownloadPort: "+e.getMessage());
        }
        return port;
    }
    /**
     * 是否为代理环境
     *
     * @return 是否为代理环境 true是,false 否
     */
    public static boolean isProxyEnv() {
        boolean bFlag = false;
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("isProxyEnv");
            // The result is unboxed from Boolean. A null return throws NullPointerException, which
            // the catch turns into the default false.
            bFlag=(Boolean)(m.invoke(clazz));
        }catch (Exception e){
            Log.i("WoCheng", "isProxyEnv: "+e.getMessage());
        }
        return bFlag;
    }
    /**
     * 获取代理服务器的ip
     *
     * @return 代理服务器ip
     */
    public static String getProxyHost() {
        String ip = "";
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getProxyHost");
            ip=(String)(m.invoke(clazz));
        }catch (Exception e){
            Log.i("WoCheng", "getProxyHost: "+e.getMessage());
        }
        return ip;
    }

    /**
     * 获取代理服务器的http端口
     *
     * @return 代理服务器http端口
     */
    public static String getProxyHttpPort() {
        String port = "";
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getProxyHttpPort");
            port=(String)(m.invoke(clazz));
        }catch (Exception e){
            Log.i("WoCheng", "getProxyHttpPort: "+e.getMessage());
        }
        return port;
    }

    /**
     * 获取代理服务器的socks端口
     *
     * @return 代理服务器socks端口
     */
    public static String getProxySocksPort() {
        String port = "";
        try {
            Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
            Method m = clazz.getDeclaredMethod("getProxySocksPort");
            port=(String)(m.invoke(clazz));
        }catch (Exception e){
            Log.i("WoCheng", "getProxySocketPort: "+e.getMessage());
        }
        return port;
    }  
	
    /**
     * 支付
     *
     * @param context  上下文
     * @param payParam 支付参数,自定义HashMap即可
     * @param listener 支付结果监听器
     */
    public static void pay(final Context context, final HashMap payParam, final VCPayResultListener listener) {
    	// A call made while firstpay is true does nothing at all: no toast and no listener
    	// callback.
    	if (!firstpay){
        	firstpay = true;
	    	// propPrice must be boxed as Integer. A missing key (null) or any other type, such as
	    	// Long or String, is rejected with a toast, and the guard is cleared so the caller can
	    	// retry.
	    	if( !(payParam.get("propPrice") instanceof Integer))
			{
				Toast.makeText(context, "propPrice数据类型错误" , Toast.LENGTH_SHORT).show();
				firstpay = false;
			}else{
		    	try {
		    		Log.i("WoCheng", "pay1");
		        	Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
		        	Log.i("WoCheng", "pay2");
		            Method m = clazz.getDeclaredMethod("pay",Context.class,HashMap.class,VCPayResultListener.class);
		            Log.i("WoCheng", "pay3");
		            // The channel's pay receives the same map and listener and reports the result
		            // itself. The guard is cleared once invoke returns, so it covers only the
		            // synchronous part of the channel call.
		            m.invoke(clazz,context,payParam,listener);
		            Log.i("WoCheng", "pay4");
		            firstpay = false;
		        } catch (Exception e) {
		        	Log.i("WoCheng", e.getMessage());	
		        	
		        	try{
		        		 // Read before the dialog is built so both cancel paths can hand it to
		        		 // onCanceled. A non-String value throws ClassCastException, which the
		        		 // Throwable handler catches and then clears the guard.
		        		 final String exData = (String) payParam.get("exData");
		        		 
		     	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
		     	        builder.setTitle("模拟支付");
		     	        builder.setMessage("模拟支付按钮作用是调试接口VCPayResultListener。注意：计费接口必须在游戏主线程调用。");
		     	        // Each of the three buttons dismisses the dialog, reports one outcome to
		     	        // the listener and clears firstpay. The failure button passes an empty
		     	        // string as the second argument.
		     	        builder.setPositiveButton("模拟支付失败",
		     	                new DialogInterface.OnClickListener() {
		     	                    public void onClick(DialogInterface dialog, int whichButton) {
		     	                        dialog.dismiss();
		     	                        listener.onFailed("模拟支付失败", "");//!!!此处回调!!!给VCPayResultListener
		     	                        firstpay = false;
		     	                    }
		     	                });
		     	        builder.setNeutralButton("模拟支付取消",
		     	                new DialogInterface.OnClickListener() {
		     	                    public void onClick(DialogInterface dialog, int whichButton) {
		     	                        dialog.dismiss();
		                               listener.onCanceled(exData);//!!!此处回调!!!给VCPayResultListener
		     	                        firstpay = false;
		     	                    }
		     	                });
		     	        builder.setNegativeButton("模拟支付成功",
		     	                new DialogInterface.OnClickListener() {
		     	                    public void onClick(DialogInterface dialog, int whichButton) {
		     	                        dialog.dismiss();
		     	                        listener.onSuccess("模拟支付成功");//!!!此处回调!!!给VCPayResultListener
		     	                        firstpay = false;
		     	                    }
		     	                });
		     	        // Cancelling the dialog without a button, such as with the back key, is
		     	        // treated like the cancel button, so the guard is released on that path
		     	        // too.
		     	        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
		     	                    public void onCancel(DialogInterface dialog) {
		                                listener.onCanceled(exData);//!!!此处回调!!!给VCPayResultListener
		     	                    	firstpay = false;
		     	                    }
		     	            });
		     	        Dialog dialog = builder.create();
		     	        // show returns immediately and the listener is called later from a button
		     	        // handler, so pay returns before any simulated result arrives.
		     	        dialog.show();
		      
		             }catch(Throwable t){
		              // Releases the guard if building or showing the dialog fails, for instance
		              // when the context can't host a dialog, so later pay calls are not blocked.
		              firstpay = false;
		            
		             }
		        }
			}
    	}

    }

	/**
	 * 支付验证
	 *
	 * @param type 支付验证类型
	 * @param authCode 支付验证码
     * @param callback 支付验证结果回调
	 */
	public static void payAuth(int type,String authCode, IWCPayAuthCallBack callback) {
		try {
			Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
			Method m = clazz.getDeclaredMethod("payAuth",int.class,String.class, IWCPayAuthCallBack.class);
			// On failure only a log line is written; unlike init and the resource-URL lookup, the
			// callback is not called here.
			m.invoke(clazz,type,authCode,callback);
		} catch (Exception e) {
			Log.i("WoCheng", "payAuth: "+e.getMessage());
		}
	}
		

	/**
	 * onResume, onPause and onExit each pass the Context to the channel method of the same name
	 * and fall back to a log line and a toast.
	 */
	public static void onResume(Context context){
		try{
			Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
			Method resumeMethod = clazz.getDeclaredMethod("onResume",Context.class);
			resumeMethod.invoke(clazz,context);
		}catch(Exception e){
			Log.i("WoCheng", "onResume: "+e.getMessage());
			Toast.makeText(context, "模拟onResume", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static void onPause(Context context){
		try{
			Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
			Method pauseMethod = clazz.getDeclaredMethod("onPause",Context.class);
			pauseMethod.invoke(clazz,context);
		}catch(Exception e){
			Log.i("WoCheng", "onPause: "+e.getMessage());
			Toast.makeText(context, "模拟onPause", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pattern as onResume; when the channel class is absent, nothing beyond the log and toast
	 * happens on exit.
	 */
	public static void onExit(Context context){
		try{
			Class<?> clazz = Class.forName(APK_INTERFACE_NAME);
			Method exitMethod = clazz.getDeclaredMethod("onExit",Context.class);
			exitMethod.invoke(clazz,context);
		} catch(Exception e){
			Log.i("WoCheng", "onExit: "+e.getMessage());
			Toast.makeText(context, "模拟onExit", Toast.LENGTH_SHORT).show();
		}	
	}
        
}
