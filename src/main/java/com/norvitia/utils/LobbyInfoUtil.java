/*
 * Resolves the channel, proxy host and proxy port strings used for payment. It tries an installed
 * lobby app first, then this app's private preferences, then this app's own config.txt asset. Each
 * Get* method asks a *FromWoGameLobby helper, which opens another package's context and reads its
 * config.txt (and, for the channel, its preferences). A non-empty lobby value is written to the
 * proxy_sharepre preferences, so later calls still find it after the lobby is gone. Empty string,
 * not null, marks a value that was not found.
 */
package com.norvitia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LobbyInfoUtil {

	
	/**
	 * Name of this app's private preferences file that caches lobby values under the three keys
	 * below; Util reads the same file name.
	 */
	public static String PROXY_SHAREPRE = "proxy_sharepre";
	public static String PROXY_HOST_KEY = "PROXYHOST";
	public static String PROXY_PORT_KEY = "PROXYPORT";
	/**
	 * The keys are also the search text matched against config.txt lines, and a line matches if it
	 * contains the key anywhere.
	 */
	public static String CHANNEL_KEY = "CHANNEL";
	
	
	/**
	 * Runs the three lookups only for their side effect of caching any lobby-supplied values; the
	 * returned strings are discarded.
	 */
	public static void GetParamForPay(Context context){
		
		GetChannel(context);
		GetProxyHost(context);
		GetProxyPort(context);
	}
	
	/**
	 * The priority order is lobby value (cached on success), then cached local value, then this
	 * app's own assets. Example: with no lobby installed and nothing cached,
	 * context.getPackageName() is passed, so config.txt is read from this app itself.
	 */
	public static String GetChannel(Context context) {
		
		String channel = GetChannelFromWoGameLobby(context);
		if ((channel == null) || (channel.equals(""))) {
			channel = GetInfoFromLocal(context, CHANNEL_KEY);
			
			if ((channel == null) || (channel.equals(""))) {

				String packageName = context.getPackageName();
				channel = getTvStoreFromAsset(context, CHANNEL_KEY,packageName);
			}
		}
		else{
			// Only a lobby-sourced value is saved, so the cache holds the most recently read lobby
			// value.
			SaveWoGameLobbyInfo(context, CHANNEL_KEY, channel);
		}
		
		return channel;
	} 
	
	/**
	 * Same three-step fallback as GetChannel, applied to the PROXYHOST key.
	 */
	public static String GetProxyHost(Context context) {
		
		String proxyHost = GetProxyHostFromWoGameLobby(context);
		if ((proxyHost == null) || (proxyHost.equals(""))) {
			
			proxyHost = GetInfoFromLocal(context, PROXY_HOST_KEY);
			
			if ((proxyHost == null) || (proxyHost.equals(""))) {

				String packageName = context.getPackageName();
				proxyHost = getTvStoreFromAsset(context, PROXY_HOST_KEY,packageName);
			}
		}
		else{
			SaveWoGameLobbyInfo(context, PROXY_HOST_KEY, proxyHost);
		}
		
		return proxyHost;
	} 
	
	public static String GetProxyPort(Context context) {
		String proxyPort = GetProxyPortFromWoGameLobby(context);
		if ((proxyPort == null) || (proxyPort.equals(""))) {
			
			proxyPort = GetInfoFromLocal(context, PROXY_PORT_KEY);
			
			if ((proxyPort == null) || (proxyPort.equals(""))) {

				String packageName = context.getPackageName();
				proxyPort = getTvStoreFromAsset(context, PROXY_PORT_KEY,packageName);
			}
		}
		else{
			SaveWoGameLobbyInfo(context, PROXY_PORT_KEY, proxyPort);
		}
		
		return proxyPort;
	} 
	
	public static String GetInfoFromLocal(Context context, String key){
		SharedPreferences preferences = context.getSharedPreferences(PROXY_SHAREPRE,
				Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}
	
	public static void SaveWoGameLobbyInfo(Context ctx, String key, String value) {

		SharedPreferences proxyPreferences = ctx.getSharedPreferences(
				PROXY_SHAREPRE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = proxyPreferences.edit();
		
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Only the channel checks the lobby's shared preferences before falling back to its config.txt
	 * asset.
	 */
	public static String GetChannelFromWoGameLobby(Context context) {

		String channel = getTvStoreChannelFromSharedPreferences(context);
		if ((channel == null)||(channel.equals(""))) {
			
			channel = getTvStoreFromAsset(context, CHANNEL_KEY,"");
		}
		return channel;
	}
	
	public static String GetProxyHostFromWoGameLobby(Context context) {

		return getTvStoreFromAsset(context, PROXY_HOST_KEY,"");
	}
	
	public static String GetProxyPortFromWoGameLobby(Context context) {
			
		return getTvStoreFromAsset(context, PROXY_PORT_KEY,"");
	}

	/**
	 * Opens the first of two fixed lobby packages that is installed and reads channel_id from its
	 * channel_pre preferences. MODE_MULTI_PROCESS asks for a fresh read of a file another process
	 * writes. Returns "" when neither package can be opened.
	 */
	private static String getTvStoreChannelFromSharedPreferences(Context ctx) {
		String TvStoreChannel = "";
		Context lobbyContext = null;
		String TVCODE_PRE = "channel_pre";
		String TVCODE_ID = "channel_id";
	
		try {
			lobbyContext = ctx.createPackageContext("com.wocheng.wjyx",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {

			try {
				lobbyContext = ctx.createPackageContext("com.vogins.wodou",
						Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e1) {
				
				return TvStoreChannel;
			}
		}
		if (lobbyContext != null) {
			TvStoreChannel = lobbyContext.getSharedPreferences(TVCODE_PRE,
					Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).getString(TVCODE_ID, "");
		}
		return TvStoreChannel;
	}

	/**
	 * An empty packageName means the two lobby packages are tried in turn; otherwise only the
	 * named package is read. Because readInfoFromAssets catches its own errors, the second lobby
	 * is tried only when the first package cannot be opened, not when its config.txt lacks the
	 * key.
	 */
	private  static String getTvStoreFromAsset(Context context, String key,String packageName)
	{
		if (packageName.equals("")) {

			try {
				Context lobbyContext = context.createPackageContext("com.wocheng.wjyx",
						Context.CONTEXT_IGNORE_SECURITY);
				return readInfoFromAssets(lobbyContext, "config.txt",key);
			} catch (Exception e) {
				try {
					Context lobbyContext = context.createPackageContext("com.vogins.wodou",
							Context.CONTEXT_IGNORE_SECURITY);
					return readInfoFromAssets(lobbyContext, "config.txt",key);
				} catch (Exception e1) {
					return "";
				}
			}
		}
		else {
			try {
				Context lobbyContext = context.createPackageContext(packageName,
						Context.CONTEXT_IGNORE_SECURITY);
				return readInfoFromAssets(lobbyContext, "config.txt",key);
			} catch (Exception e) {
				
				return "";
			}
		}
	}

	
	/**
	 * Scans the asset line by line and stops at the first line containing key as a substring; ret
	 * records a match, since Result is null when the loop runs out of lines. Example: the line
	 * CHANNEL=1234 with key CHANNEL yields 1234. A matching line with no '=' makes the index
	 * throw, the catch prints it, and "" is returned.
	 */
	public static String readInfoFromAssets(Context ctx, String fileName,String key) {

		boolean ret = false;
		String tvCode = "";
		try {
			InputStreamReader streamReader = new InputStreamReader(ctx
					.getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(streamReader);
			String Result = "";
			do {
				Result = bufReader.readLine();
				if (null != Result) {
					if (Result.contains(key)) {
						ret = true;
						break;
					}
				}
			} while (null != Result);
			bufReader.close();
			// matching line has the form key=value
			if (ret)
				tvCode = Result.split("=")[1];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tvCode;

	}
}
