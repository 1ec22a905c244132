/*
 * Builds the plain string that SignedRequest hashes into a token: the method argument, then the
 * parameter values in key order, then the numeric type, then the secret.
 */
package com.pridelix.wspay.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RequestSigner {
    private int type;

    private String secret;

    public RequestSigner(int type, String secret) {

        this.type = type;
        this.secret = secret;
    }

    public Integer getType() {
        return this.type;
    }


    public String sign(String method, Map params) {
        // The emptiness test is on the unfiltered map, so parameters that are all filtered out
        // still yield method + type + secret.
        if (params != null && !params.isEmpty()) {
            return method + buildSignString(filterParams(params)) + getType() + getSecret();
        }
        return "";
    }


    public Map filterParams(Map params) {
        Map filterParams = new HashMap();

        if (!params.isEmpty()) {
            //过滤掉需要过滤的参数
            for (Object obj : params.entrySet()) {
                Map.Entry<String, String> entry = (Map.Entry) obj;
                String value = entry.getValue();
                String key = entry.getKey();

                // Drops empty values and the fields SignedRequest adds afterwards: token in any
                // case, and v and t only as exact matches.
                if (TextUtils.isEmpty(value) || "token".equalsIgnoreCase(key) || "v"
                        .equals(key) || "t".equals(key)) {
                    continue;
                }
                filterParams.put(entry.getKey(), entry.getValue());
            }
        }
        return filterParams;
    }


    public String getSecret() {
        return this.secret;
    }

    public String buildSignString(Map params) {
        // Only values are joined, without separators. With method M, type 1, secret S and params
        // {b=2, a=1, t=9}, t is filtered out and the result is M121S.
        List<String> keysList = new ArrayList(params.keySet());
        Collections.sort(keysList);

        StringBuilder str = new StringBuilder(1024);

        int size = keysList.size();
        for (int i = 0; i < size; i++) {
            str.append((String) params.get(keysList.get(i)));
        }
        return str.toString();
    }
}
