package com.pridelix.wspay.net;

import android.content.Context;

import com.a.a.a.p;
import com.a.a.q;
import com.a.a.t;

class RequestManager {
    private static volatile RequestManager sInstance;
    private t queue;

    private RequestManager(Context context) {
        queue = p.a(context, new TlsHurlStack());
    }

    public static RequestManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RequestManager.class) {
                if (sInstance == null) {
                    sInstance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void addRequest(q request) {
        this.queue.a(request);
    }

    public void cancelAll(Object tag) {
        this.queue.a(tag);
    }

}
