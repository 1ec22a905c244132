/*
 * Tells whether any network with type name "WIFI" is connected, scanning every entry rather than
 * stopping at the first match; a null connectivity service or network list counts as not
 * connected.
 */
package com.zensara.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiChecker {
	
	public static boolean isWifiConnected(Activity activity)
	{
		boolean wifiConnected = false;
		final ConnectivityManager conMan =(ConnectivityManager)
				activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conMan!=null)
		{
			final NetworkInfo[] infos =conMan.getAllNetworkInfo();
			if(infos!=null)
			{
				for(final NetworkInfo info: infos)
				{
					if(info.getTypeName().equals("WIFI") && 
							info.isConnected())
					{
						wifiConnected=true;
					}
				}
			}
		}
		return wifiConnected;
		
	}

}
