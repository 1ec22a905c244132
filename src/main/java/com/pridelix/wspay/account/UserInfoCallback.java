/*
 * Handles the user-info reply: the AccountInfo goes to the caller and, when it carries a non-empty
 * wsId, is cached in AccountStorage for getCachedUserInfo. Code-6 errors resend the same wsId and
 * token params up to twice.
 */
package com.pridelix.wspay.account;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.core.log.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;

final class UserInfoCallback implements ResponseCallback {

    final Context context;
    final ResponseCallback callback;
    final String url;
    final HashMap params;
    final Type type;
    private int retriesLeft;

    UserInfoCallback(ResponseCallback callback,
		     Context context,
		     String url, HashMap params,
		     Type type) {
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
		// only the parameter names, the values hold the login token
		Logger.debug("AccountController", params.keySet().toString());
		callback.onError(errCode, e);
	    }
	    break;
	}
    }

    public void deliverUserInfo(AccountInfo info) {
	// The caller is served first, and unlike the login callbacks, saving does not depend on
	// callback being non-null; a null info or one with an empty wsId leaves the old cache in
	// place.
	if (callback != null)
	    callback.onSuccess(info);
	if (info != null && !TextUtils.isEmpty(info.getWsId()))
	    AccountStorage.saveUserInfo(context, info);
    }

    @Override
    public void onSuccess(Object o) {
	// The cast requires the object parsed for UserInfoType, an AccountInfo.
	deliverUserInfo((AccountInfo)o);
    }

}
