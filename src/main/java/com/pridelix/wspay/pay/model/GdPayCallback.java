/*
 * Handles the response to PayController.gdPay and also notifies the PayNotifier listeners. Error
 * code 6 resends the same request with this object as callback, at most twice. A reported error
 * goes first to the caller's callback and then to listeners through notifyFailure. A success is
 * logged, forwarded to the callback, then announced to listeners.
 */
package com.pridelix.wspay.pay.model;

import android.content.Context;

import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;

import java.lang.reflect.Type;
import java.util.Map;

final class GdPayCallback implements ResponseCallback {
    final String url;
    /**
     * Passed to listeners on success. gdPay supplies the price here, so PayListener.onSuccess
     * receives the price and not an order code.
     */
    final String successMessage;
    final ResponseCallback callback;
    final Context context;
    final Type type;
    final Map params;
    private int retryCount;

    GdPayCallback(String url, Map params, ResponseCallback callback, String successMessage, Context context, Type type) {
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.successMessage = successMessage;
        this.context = context;
        this.type = type;
        this.retryCount = 2;
    }

    public void onError(int code, Exception exception) {
        Logger.error("payByGd", this.url + "&" + this.params.toString() + "-onRequestFail-" + exception.getMessage());
        switch (code) {
            case 6:
                if (this.retryCount >= 1) {
                    RequestHelper.execute(this.context, this.context, this.url, this.params, false, this.type, this);
                    this.retryCount -= 1;
                    break;
                }
                // retries used up: fall through and report the failure
            default:
                if (this.callback != null) {
                    this.callback.onError(code, exception);
                }

                // Runs after the caller's callback, and only for reported errors, never for
                // attempts that are resent; the message is null if the exception carries none.
                PayNotifier.notifyFailure(code, exception.getMessage());
                break;
        }
    }

    public void onSuccess(Object result) {
        handleSuccess((String) result);
    }

    public void handleSuccess(String content) {
        Logger.info("payCancel", new StringBuilder().append(this.url).append("&").append(this.params.toString()).append("-onSuccess-").append(content == null ? "null" : content).toString());
        if (this.callback != null) {
            this.callback.onSuccess(content);
        }
        PayNotifier.notifySuccess(this.successMessage);
    }
}
