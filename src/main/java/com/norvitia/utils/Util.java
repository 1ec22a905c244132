/*
 * Static helpers for reading this app's assets and manifest metadata, its package name and label,
 * and a channel code. GetTVCODE mirrors the channel lookup of LobbyInfoUtil in a different order:
 * lobby preferences, lobby config.txt, the local proxy_sharepre cache, then this app's own
 * config.txt. It never writes the cache. Most readers report failures by printing the stack trace
 * and returning an empty or zero default instead of throwing.
 */
package com.norvitia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Util {
	
	/**
	 * Concatenates lines without separators, so line breaks are lost; a missing asset returns "".
	 * The close in finally repeats the one in the try, and closing a BufferedReader twice has no
	 * effect.
	 */
	public static String GetJsonFile(Context context, String fileName) {

		String Result = "";
		BufferedReader reader = null;
		try {
			InputStream is = context.getAssets().open(fileName);

			String tempString = null;
			reader = new BufferedReader(new InputStreamReader(is));
			while ((tempString = reader.readLine()) != null) {
				Result += tempString;
			}
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}

		return Result;
	}
	
	/**
	 * Unlike GetJsonFile, appends '\n' after every line, including the last. Closes the given
	 * stream whether or not reading fails, so callers must not reuse it.
	 */
	public static String InputStreamTOString(InputStream in) throws Exception {

		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * Reads a string from this app's manifest meta-data entries. It returns "" when the package
	 * lookup fails, and otherwise the Bundle's result, which is null for an absent key.
	 */
	public static String GetMatadataValue(Context ctx, String dataKey) {
		ApplicationInfo appInfo;
		String activityName = "";
		try {
			appInfo = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			activityName = appInfo.metaData.getString(dataKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return activityName;
	}

	/**
	 * Numeric counterpart of GetMatadataValue; Bundle.getInt yields 0 for an absent key, the same
	 * value as a failed lookup.
	 */
	public static int GetMatadataNumValue(Context ctx, String dataKey) {
		ApplicationInfo appInfo;
		int num = 0;
		try {
			appInfo = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			num = appInfo.metaData.getInt(dataKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return num;
	}
	
	
	/**
	 * Fallback chain for the channel code. Unlike LobbyInfoUtil.GetChannel, it tries the lobby's
	 * config.txt before the local cache and stores nothing.
	 */
	public static String GetTVCODE(Context ctx) {
		String tvcode = getTvStoreChannelFromSharedPreferences(ctx);
		if (tvcode.equals("") || tvcode == null) {
			tvcode = getValueFromAsset(ctx, "","CHANNEL");
		}
		if (tvcode.equals("") || tvcode == null) {
			tvcode = GetInfoFromLocal(ctx, "CHANNEL");
		}
		if (tvcode.equals("") || tvcode == null) {
				String packageName = ctx.getPackageName();
				tvcode = getValueFromAsset(ctx, packageName,"CHANNEL");
		}
		return tvcode;
	}
	/**
	 * Reads the same proxy_sharepre file and keys that LobbyInfoUtil writes.
	 */
	public static String GetInfoFromLocal(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("proxy_sharepre",
				Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}
	/**
	 * Same lookup as in LobbyInfoUtil: reads channel_id from the first installed lobby package's
	 * channel_pre preferences, or returns "" when neither package can be opened.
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
	 * Here the second lobby package is tried first, the reverse of
	 * LobbyInfoUtil.getTvStoreFromAsset. As there, getFromAssets catches its own errors, so the
	 * other package is tried only when the first cannot be opened.
	 */
	private static String getValueFromAsset(Context context, String packageName,String ValueKey) {

		if (packageName.equals("")) {

			try {
				Context lobbyContext = context.createPackageContext("com.vogins.wodou",
						Context.CONTEXT_IGNORE_SECURITY);
				return getFromAssets(lobbyContext, "config.txt",ValueKey);
			} catch (Exception e) {
				try {
					Context lobbyContext = context.createPackageContext("com.wocheng.wjyx",
							Context.CONTEXT_IGNORE_SECURITY);
					return getFromAssets(lobbyContext, "config.txt",ValueKey);
				} catch (Exception e1) {
					return "";
				}
			}
		} else {
			try {
				Context lobbyContext = context.createPackageContext(packageName,
						Context.CONTEXT_IGNORE_SECURITY);
				return getFromAssets(lobbyContext, "config.txt",ValueKey);
			} catch (Exception e) {
				return "";
			}
		}
	}

	/**
	 * Keeps no match flag. When no line contains ValueKey, Result is null when the loop ends, the
	 * split throws, and the catch leaves "" as the result. Example: the line CHANNEL=77 with key
	 * CHANNEL yields 77.
	 */
	public static String getFromAssets(Context ctx, String fileName,String ValueKey) {

		String subChannel = "";
		try {
			InputStreamReader streamReader = new InputStreamReader(ctx.getResources()
					.getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(streamReader);
			String Result = "";
			do {
				Result = bufReader.readLine();
				if (null != Result) {
					if (Result.contains(ValueKey)) {
						break;
					}
				}
			} while (null != Result);
			bufReader.close();
			subChannel = Result.split("=")[1];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return subChannel;

	}
	
	public static String GetPackegeName(Context ctx) {  
		return ctx.getPackageName();
	}
	
	
	/**
	 * Returns this app's label as shown by the package manager, cast from CharSequence to String.
	 */
	public static String GetApplicationName(Context ctx) {
	    PackageManager packageManager = null;
	    ApplicationInfo applicationInfo = null;
	    try {
	        packageManager = ctx.getPackageManager();
	        applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	    	
	    }
	    return (String) packageManager.getApplicationLabel(applicationInfo);
	}

}
