/*
 * Builds an Apache HttpClient suited to the active network. With no active network it returns
 * null. On an access point that isWapNetwork accepts, it sets timeouts, buffer size and redirects,
 * and routes through a fixed HTTP proxy chosen by the access point name; any other network gets a
 * default client. The network type and access point name are read fresh from ConnectivityManager
 * on every call.
 */
package com.yc.rank;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

	public static HttpClient createClient(Context context) {
		// Stays null when getNetworkType finds no active network, so callers must handle a null
		// client.
		HttpClient httpClient = null;
		if (getNetworkType(context) != null) {
			if (isWapNetwork(context)) {
				HttpParams httpParams = new BasicHttpParams();
				// The connect and read timeouts are both 30000 ms, that is 30 seconds; the socket
				// buffer is 204800 bytes, that is 200 KiB.
				HttpConnectionParams.setConnectionTimeout(httpParams,
						30000);
				HttpConnectionParams.setSoTimeout(httpParams,
						30000);
				HttpConnectionParams.setSocketBufferSize(httpParams,
						204800);
				HttpClientParams.setRedirecting(httpParams, true);
				// 设置代理

				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				if ("ctwap".equalsIgnoreCase(getApnName(context))) {
					proxy = new HttpHost("10.0.0.200", 80);
				}
				// Every request made by this client goes through the chosen proxy on port 80.
				httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				httpClient = new DefaultHttpClient(httpParams);
			} else {

				httpClient = new DefaultHttpClient();

			}
		}
		return httpClient;
	}

	/**
	 * Matches the access point name exactly and case-sensitively, unlike the case-insensitive ctwap
	 * check above.
	 */
	protected static boolean isWapNetwork(Context context) {
		String apnName = getApnName(context);
		return apnName != null
				&& (apnName.compareTo("cmwap") == 0
						|| apnName.compareTo("3gwap") == 0 || apnName
							.compareTo("uniwap") == 0 || apnName.compareTo("ctwap") == 0);
	}

	/**
	 * Returns the active network's type name, or null when no network is active; createClient uses
	 * only the null check.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		return networkInfo == null ? null : networkInfo.getTypeName();
	}

	/** The active network's access point name (e.g. cmwap), null without one. */
	public static String getApnName(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		return networkInfo == null ? null : networkInfo.getExtraInfo();
	}

}
