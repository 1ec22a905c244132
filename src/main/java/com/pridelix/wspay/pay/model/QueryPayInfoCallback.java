/*
 * Handles the response to PayController.queryPayInfo. Error code 6 resends the same request with
 * this object as callback, at most twice. Other codes, or code 6 after the retries are spent, go
 * to the caller's callback. On success the parsed map goes to the callback first, and a PAID
 * status then triggers a success notification to listeners.
 */
package com.pridelix.wspay.pay.model;

import android.content.Context;

import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;

import java.lang.reflect.Type;
import java.util.Map;

final class QueryPayInfoCallback implements ResponseCallback {
    final ResponseCallback callback;
    final Context context;
    private int retryCount;
    final Map params;
    final Type type;
    final String url;
    /**
     * Kept only to supply the order code for the success notification.
     */
    final OrderQueryEntity orderQuery;

    QueryPayInfoCallback(ResponseCallback callback, OrderQueryEntity orderQuery, String url, Context context, Map params, Type type) {
        this.callback = callback;
        this.orderQuery = orderQuery;
        this.url = url;
        this.context = context;
        this.params = params;
        this.type = type;
        this.retryCount = 2;
    }

    public void onError(int code, Exception exception) {
        Logger.error("PayController", "code = " + code + "," + exception.toString() + ", url = " + this.url);
        switch (code) {
            case 6: {
                if (this.retryCount >= 1) {
                    RequestHelper.execute(this.context, this.context, this.url, this.params, false, this.type, this);
                    this.retryCount -= 1;
                    break;
                }
                // retries used up: fall through and report the error
            }
            default:
                if (this.callback != null) {
                    this.callback.onError(code, exception);
                }
                break;
        }
    }

    public void onSuccess(Object result) {
        handleResult((Map) result);
    }

    public void handleResult(Map result) {
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
        // Calling equals on the constant copes with a missing status, which simply skips the
        // notification; result itself must be non-null.
        if ("PAID".equals(result.get("status"))) {
            PayNotifier.notifySuccess(this.orderQuery.getOrderCode());
        }
    }
}
