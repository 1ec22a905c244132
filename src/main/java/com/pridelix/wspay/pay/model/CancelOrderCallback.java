/*
 * Handles the response to the cancel-order request that PayController.cancelOrder sends. On error
 * code 6 it resends the same url, params and type, with itself as the callback, up to two times.
 * Any other code, or code 6 once the retries are spent, goes to the caller's callback. On success
 * it logs the response and passes it on unchanged.
 */
package com.pridelix.wspay.pay.model;

import android.content.Context;

import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;

import java.lang.reflect.Type;
import java.util.Map;

final class CancelOrderCallback implements ResponseCallback {
    final String url;
    final Map params;
    final ResponseCallback callback;
    final Context context;
    final Type type;
    /**
     * Resends left. It starts at 2, so code 6 can cause at most two resends before the third such
     * failure is reported.
     */
    private int retryCount;

    CancelOrderCallback(String url,Map params,ResponseCallback callback,Context context, Type type){
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.context = context;
        this.type = type;
        retryCount = 2;
    }

    public void onError(int what, Exception exception) {
        Logger.error("payCancel", this.url + params.toString() + "--onRequestFail--" + exception.toString());
        Logger.info("PayController","code = " + what + ","+exception.toString());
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

    public void onSuccess(Object result) {
        handleSuccess((String)result);
    }

    /**
     * The swap to the text null only affects the log line; the caller still receives the original
     * content, null included.
     */
    public void handleSuccess(String content) {
        String cont = content;
        if (cont == null) {
            cont = "null";
        }
        Logger.info("payCancel", this.url + "&" + this.params.toString() + "-onSuccess-" + cont);
        if (this.callback != null) {
            this.callback.onSuccess(content);
        }
    }
}
