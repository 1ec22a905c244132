/*
 * Handles the login reply: on success it stores the returned wsId and login token in
 * AccountStorage and notifies SessionRegistry listeners before handing the AuthResult to the
 * caller. Code-6 errors are resent up to twice, and other errors reach the caller and then the
 * session listeners.
 */
package com.pridelix.wspay.account;

import android.content.Context;

import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.core.log.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;

final class LoginCallback implements ResponseCallback {

    final Context context;
    final ResponseCallback callback;
    final String url;
    final HashMap params;
    final Type type;
    private int retriesLeft;

    LoginCallback(ResponseCallback callback,
		  Context context,
		  String url, HashMap params, Type type) {
	this.callback = callback;
	this.context = context;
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
	    if (callback != null) {
		callback.onError(errCode, e);
		// Listeners hear of the failure only when a caller callback exists.
		SessionRegistry.notifySessionError(errCode, e.getMessage());
	    }
	    break;
	}
    }

    public void deliverAuth(AuthResult result) {
	// With a null callback nothing is saved; a null result reaches callback without touching the
	// stored session.
	if (callback != null) {
	    if (result != null) {
		Logger.debug("AccountController", "data = " + result);
		// Saved before notifying, so listeners reading AccountStorage see the new values.
		AccountStorage.saveSession(context, result.getWsId(), result.getLoginToken());
		SessionRegistry.notifySessionUpdated(result.getWsId(), result.getLoginToken());
	    }
	    callback.onSuccess(result);
	}
    }

    @Override
    public void onSuccess(Object o) {
	deliverAuth((AuthResult)o);
    }

}
