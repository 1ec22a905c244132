package com.yc.rank.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * What the rank requests say about this device and player.
 */
public class ClientInfo {

	/** The SIM's subscriber id, "" without a SIM or without the permission. */
	public static String getImsi(Context context) {
		String imsi = null;
		try {
			imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsi == null ? "" : imsi;
	}

	/** The device id; a TV box has none, so then the player id kept for this install. */
	public static String getImei(Context context) {
		String imei = null;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return TextUtils.isEmpty(imei) ? RankUtils.getInstallId(context) : imei;
	}

	public static String getUserName(Context context) {
		return RankUtils.getUserName(context);
	}

	public static String getGameId(Context context) {
		return RankUtils.getGameId(context);
	}
}
