/*
 * Keeps one Volley RequestQueue per process, created lazily with double-checked locking and using
 * TlsHurlStack for connections; addRequest and cancelAll forward to that queue.
 */
package com.pridelix.wspay.net;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

class RequestManager {
    private static volatile RequestManager sInstance;
    private RequestQueue queue;

    private RequestManager(Context context) {
        queue = Volley.newRequestQueue(context, new TlsHurlStack());
    }

    public static RequestManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RequestManager.class) {
                if (sInstance == null) {
                    // Using the application context means the queue does not hold the first
                    // caller's component.
                    sInstance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void addRequest(Request request) {
        this.queue.add(request);
    }

    public void cancelAll(Object tag) {
        this.queue.cancelAll(tag);
    }

}
