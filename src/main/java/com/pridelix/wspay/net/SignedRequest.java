/*
 * A Volley string request at high priority whose POST parameters carry a token. At construction it
 * takes the server-aligned time, builds a signing string and hashes it with MD5. It then adds v,
 * mac, token and t to the caller's map, which getParams returns.
 */
package com.pridelix.wspay.net;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Priority;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.pridelix.wspay.core.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

class SignedRequest extends StringRequest {
    private Map params;

    private Priority priority = Priority.HIGH;
    private String url;

    public SignedRequest(int method, String url, Map params, boolean reqAuth, Listener listener, ErrorListener errorListener, int timeout, int retries) {
        super(method, url, listener, errorListener);

        this.params = signParams(params, reqAuth, url);

        this.url = url;
        setRetryPolicy(new DefaultRetryPolicy(timeout, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    private Map signParams(Map params, boolean reqAuth,  String url) {
        long t = NetUtils.getServerTime(url);

        String tokenBySign;

        // With reqAuth, a copy plus the MAC is signed with the time as secret, so mac counts in
        // the token while the filtered v, t and token do not. Without it, only a constant and the
        // time are hashed.
        if (reqAuth) {
            Map params2Sign = new HashMap();
            params2Sign.putAll(params);

            params2Sign.put("mac", DeviceInfo.getMac());

            tokenBySign = new RequestSigner(1, String.valueOf(t)).sign("SIGN_SECRET_PLACEHOLDER", params2Sign);

        } else {
            tokenBySign = "SIGN_SECRET_PLACEHOLDER1" + t;
        }

        try {
            String token = NetUtils.md5(tokenBySign);


            // Writes into the caller's map, which must be mutable; if hashing throws, none of
            // these fields is added.
            params.put("v", String.valueOf(1));
            params.put("mac",  DeviceInfo.getMac());
            params.put("token", token);
            params.put("t", String.valueOf(t));

        } catch (Exception e) {
            e.printStackTrace();
        }


        return params;
    }

    public String getUrl() {
        return url;
    }


    public Map getParams() {
        return params;
    }


    public Priority getPriority() {
        return priority;
    }
}
