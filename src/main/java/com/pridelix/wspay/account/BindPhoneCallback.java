/*
 * Receives the bindPhone reply: a String result goes straight to the caller's callback, error code
 * 6 resends the same url and params while retries remain, and other errors are passed on. It
 * stores nothing.
 */
package com.pridelix.wspay.account;

import android.content.Context;

import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.core.log.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;

final class BindPhoneCallback implements ResponseCallback {

    final Context context;
    final ResponseCallback callback;
    final String url;
    final HashMap params;
    final Type type;
    /**
     * Starts at 2: the first two code-6 errors each resend the request and the third is reported
     * to callback, so there are at most three sends.
     */
    private int retriesLeft;

    BindPhoneCallback(ResponseCallback callback,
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
	if (callback != null)
	    callback.onSuccess(result);
    }

}
