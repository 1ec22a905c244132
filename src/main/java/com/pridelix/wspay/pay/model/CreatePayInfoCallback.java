/*
 * Handles the response to PayController.createPayInfo. Error code 6 resends the same request,
 * reusing this object so the retry counter carries over, at most twice. Other codes, and code 6
 * after the retries are exhausted, reach the caller's callback. On success the response, parsed as
 * PayResult through CreatePayInfoType, is logged and then forwarded.
 */
package com.pridelix.wspay.pay.model;

import android.content.Context;

import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;

import java.lang.reflect.Type;
import java.util.Map;

final class CreatePayInfoCallback implements ResponseCallback {
    final String url;
    final Map params;
    final ResponseCallback callback;
    final Context context;
    final Type type;
    /**
     * Starts at 2 and drops by one after each resend; at 0 the next code 6 error is reported
     * instead of resent.
     */
    private int retryCount;

    CreatePayInfoCallback(String url,Map params,ResponseCallback callback,Context context, Type type){
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.context = context;
        this.type = type;
        retryCount = 2;
    }

    public void onError(int what, Exception exception) {
        Logger.error("PayController", this.url + this.params.toString() + "-changeOrderPayType----onRequestFail-----------" + exception.toString());
        switch (what) {
            case 6:
                if (retryCount >= 1) {
                    RequestHelper.execute(context, context, this.url, this.params, false, this.type, this);
                    retryCount--;
                    break;
                }
                // retries used up: fall through and report the error
            default:
                if (this.callback != null) {
                    this.callback.onError(what, exception);
                }
                break;
        }
    }

    /**
     * result must be non-null, because its toString is called for the log before the callback
     * runs.
     */
    public void handleResult(PayResult result) {
        Logger.info("PayController", this.url + "&" + this.params.toString() + "-----onSuccess-----------" + result.toString());
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
    }

    public void onSuccess(Object result) {
        this.handleResult((PayResult) result);
    }
}
