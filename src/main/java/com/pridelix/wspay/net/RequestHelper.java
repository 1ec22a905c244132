/*
 * Entry point for POST calls. execute wires a VolleyResponseHandler to a SignedRequest with an
 * 8-second timeout and no retries, and queues it under a tag that cancelAll can later match.
 */
package com.pridelix.wspay.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;

import java.lang.reflect.Type;
import java.util.Map;

public class RequestHelper {

    private static int timeout = 8000;

    private static int retries = 0;

    public static void cancelAll(Context context, Object tag) {
        RequestManager.getInstance(context).cancelAll(tag);
    }


    public static void execute(Context context, Object tag, String url, Map params, boolean reqAuth, Type type, ResponseCallback callback) {
        Log.i("RequestHelper", "url = " + url);

        VolleyResponseHandler handler = new VolleyResponseHandler(context, type, callback);

        SignedRequest request = new SignedRequest(Request.Method.POST, url, params, reqAuth, handler, handler, timeout, retries);

        // Must precede addRequest, since the handler reads the request's params and URL when
        // logging failures.
        handler.setRequest(request);

        RequestManager.getInstance(context).addRequest(request.setTag(tag));
    }

}
