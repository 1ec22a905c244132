package com.pridelix.wspay.account;

import android.content.Context;

import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.core.log.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Clears the stored session after a successful logout and tells LoginNotifier listeners which
 * account left. Error 6 is resent up to twice.
 */
final class LogoutCallback implements ResponseCallback {

    final Context context;
    final ResponseCallback callback;
    final String wsId;
    final String loginToken;
    final String url;
    final HashMap params;
    final Type type;
    private int retriesLeft;

    LogoutCallback(String wsId, Context context,
		   String loginToken, ResponseCallback callback,
		   String url, HashMap params,
		   Type type) {
	this.wsId = wsId;
	this.context = context;
	this.loginToken = loginToken;
	this.callback = callback;
	this.url = url;
	this.params = params;
	this.type = type;
	this.retriesLeft = 2;
    }

    @Override
    public void onError(int errCode, Exception e) {
	Logger.error("AccountController", "url = " + url + ",code = " + errCode + "," + e.toString());
	switch(errCode) {
	case 6:
	    // retried while attempts remain, otherwise falls through to report the error
	    if (retriesLeft >= 1) {
		RequestHelper.execute(context, context, url, params, false, type, this);
		retriesLeft--;
		break;
	    }
	default:
	    if (callback != null)
		callback.onError(errCode, e);
	    break;
	}
    }

    @Override
    public void onSuccess(Object o) {
	deliver((String)o);
    }

    public void deliver(String result) {
	// Clears only when the stored id and token still match the logged-out ones, so a session
	// saved since this logout was sent stays. wsId must be non-null.
	if (wsId.equals(AccountStorage.getWsId(context)) &&
	    loginToken.equals(AccountStorage.getLoginToken(context))) {
	    // Empty strings rather than null, so the getters return "" without rereading Prefs.
	    AccountStorage.saveSession(context, "", "");

	    LoginNotifier.notifyLogin(wsId, loginToken);
	}
	if (callback != null)
	    callback.onSuccess(result);
    }

}
