/*
 * Receives a request's parsed result, or an error code with its exception, from
 * VolleyResponseHandler.
 */
package com.pridelix.wspay.net;

public interface ResponseCallback {
    void onSuccess(Object response);

    void onError(int errorCode, Exception error);
}
