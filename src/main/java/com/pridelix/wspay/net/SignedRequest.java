package com.pridelix.wspay.net;

import com.a.a.a.o;
import com.a.a.f;
import com.a.a.s;
import com.a.a.y;
import com.a.a.z;
import com.pridelix.wspay.core.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

class SignedRequest extends o {
    private Map params;

    private s priority = s.HIGH;
    private String url;

    public SignedRequest(int method, String url, Map params, boolean reqAuth, z listener, y errorListener, int timeout, int retries) {
        super(method, url, listener, errorListener);

        this.params = signParams(params, reqAuth, url);

        this.url = url;
        a(new f(timeout, retries, 1.0F));
    }


    private Map signParams(Map params, boolean reqAuth,  String url) {
        long t = NetUtils.getServerTime(url);

        String tokenBySign;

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


            params.put("v", String.valueOf(1));
            params.put("mac",  DeviceInfo.getMac());
            params.put("token", token);
            params.put("t", String.valueOf(t));

        } catch (Exception e) {
            e.printStackTrace();
        }


        return params;
    }

    public String e() {
        return url;
    }


    public Map p() {
        return params;
    }


    public s u() {
        return priority;
    }
}
