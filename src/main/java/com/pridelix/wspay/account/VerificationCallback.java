/*
 * Handles the verification-code reply: the String result goes unchanged to the caller's callback
 * and nothing is stored. Error code 6 triggers a resend of the same url, params and type while
 * retriesLeft is above zero.
 */
package com.pridelix.wspay.account;

import android.content.Context;

import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.core.log.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;

final class VerificationCallback implements ResponseCallback {

    final Context context;
    final ResponseCallback callback;
    final String url;
    final HashMap params;
    final Type type;
    private int retriesLeft;

    VerificationCallback(ResponseCallback callback,
			 String url, Context context, HashMap params,
			 Type type) {
	this.callback = callback;
	this.url = url;
	this.context = context;
	this.params = params;
	this.type = type;
	this.retriesLeft = 2;
    }

    @Override
    public void onError(int errCode, Exception e) {
	// Every error is logged with its url and code, including the ones that are retried.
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
	// A null callback silently drops the result.
	if (callback != null)
	    callback.onSuccess(result);
    }

}
