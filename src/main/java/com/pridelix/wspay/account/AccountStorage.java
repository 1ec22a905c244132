/*
 * Keeps the session id, login token and user info in static fields backed by Prefs. Each getter
 * loads its value from Prefs only while its field is null and returns the cached field after that.
 * The save methods write both the field and Prefs, so the two stay in step.
 */
package com.pridelix.wspay.account;

import android.content.Context;

import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.core.util.Prefs;

class AccountStorage {

    private static String wsId;
    private static String loginToken;
    private static AccountInfo userInfo;

    public static String getWsId(Context context) {
	if (wsId == null)
	    wsId = Prefs.get(context, Prefs.KEY_WS_ID, "");
	return wsId;
    }

    public static void saveUserInfo(Context context, AccountInfo userInfo) {
	AccountStorage.userInfo = userInfo;
	Prefs.put(context, Prefs.KEY_USER_INFO, new com.google.gson.Gson().toJson(userInfo));
    }

    public static void saveSession(Context context, String wsId, String accountTokenId) {
	AccountStorage.wsId = wsId;
	AccountStorage.loginToken = accountTokenId;
	Prefs.put(context, Prefs.KEY_LOGIN_TOKEN, accountTokenId);
	Prefs.put(context, Prefs.KEY_WS_ID, wsId);
	Logger.debug("mira", "wsid = " + AccountStorage.wsId);
    }

    public static String getLoginToken(Context context) {
	if (loginToken == null)
	    loginToken = Prefs.get(context, Prefs.KEY_LOGIN_TOKEN, "");
	return loginToken;
    }

    public static AccountInfo getCachedUserInfo(Context context) {
	if (userInfo == null) {
	    String body = Prefs.get(context, Prefs.KEY_USER_INFO, "{}");
	    userInfo = new com.google.gson.Gson().fromJson(body, AccountInfo.class);
	}
	return userInfo;
    }

}
