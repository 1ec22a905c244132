/*
 * Serves as both Volley listeners for one SignedRequest and maps each outcome to a
 * ResponseCallback call. Bodies are parsed as a BaseResponse envelope, and return code 1 yields
 * onSuccess with the data, AES-decrypted when flagged and then parsed as responseType. Other codes
 * map to error codes 4, 5, 6, 3 or 1. A null body gives 2, parse failures give -2, and transport
 * errors give -1 or the server's code.
 */
package com.pridelix.wspay.net;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.pridelix.wspay.core.log.Logger;

import java.lang.reflect.Type;

class VolleyResponseHandler implements ErrorListener, Listener {
    private final String tag = "VolleyResponse";

    private Context context;

    private ResponseCallback callback;

    private Type responseType;

    /**
     * Set by RequestHelper before queuing; every error path below dereferences it for logging.
     */
    private SignedRequest request;

    public VolleyResponseHandler(Context ctx, Type responseType, ResponseCallback callback) {
        this.context = ctx;
        this.responseType = responseType;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error) {
        // The error is reported to the callback once, below.

        String msg = error.toString();

        if (msg != null && !msg.equals("")) {
            try {
                Gson gson = new Gson();
                // Volley errors are parsed from their toString text, which is a class name plus
                // any message. The server's returnCode is reported only if Gson accepts that text,
                // otherwise -1.
                BaseResponse baseBean = gson.fromJson(msg, BaseResponse.class);

                int returnCode = baseBean.getReturnCode();
                String returnMessage = baseBean.getReturnMessage();
                this.callback.onError(returnCode, new Exception(returnMessage));


                return;
            } catch (Exception exception) {
                this.callback.onError(-1, new Exception(""));

                return;
            }
        }
        this.callback.onError(-1, new Exception(""));
    }

    public void setRequest(SignedRequest request) {
        this.request = request;
    }

    /**
     * Volley passes the StringRequest body here, so the cast to String holds.
     */
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Logger.debug("volley", "response = " + response);
        if (response != null) {
            try {
                Gson gson = new Gson();
                // An empty body can leave baseBean null; the dereference then throws into the
                // catch and reports -2.
                BaseResponse baseBean = gson.fromJson(response, BaseResponse.class);

                String responseValue = baseBean.getData();
                int returnCode = baseBean.getReturnCode();
                String returnMessage = baseBean.getReturnMessage();

                switch (returnCode) {
                    case 1:
                        int encrypt = baseBean.getEncrypt();

                        // Data is decrypted only when it is present and encrypt is 1; decryption
                        // failures also end in the catch.
                        if (null != responseValue && encrypt == 1) {
                            responseValue = AesDecryptor.decrypt(responseValue);
                        }


                        // Null data still counts as success and delivers null to onSuccess.
                        Object object = null;
                        if (null != responseValue) {
                            object = gson.fromJson(responseValue, this.responseType);
                        }
                        // An exception thrown by onSuccess itself lands in the catch below, which
                        // then calls onError with -2.
                        this.callback.onSuccess(object);
                        return;
                    case -10:
                        Exception invalidLogin = (returnMessage != null) ? new Exception(returnMessage) : new Exception("登录无效" + this.responseType);

                        Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                        this.callback.onError(4, invalidLogin);
                        return;
                    case -100:
                        // Unlike the other codes, this message comes from the data field, not from
                        // returnMessage.
                        Exception illegalRequest = (responseValue != null) ? new Exception(responseValue) : new Exception("非法请求" + this.responseType);

                        Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                        this.callback.onError(5, illegalRequest);
                        return;
                    case -101:

                        if (!TextUtils.isEmpty(responseValue)) {
                            // Data holds the server time in seconds, and the offset is that value
                            // minus seconds since boot. For example, server 5000 at boot second
                            // 200 stores 4800, which NetUtils.getServerTime adds back to later
                            // boot time when signing for that host. A non-numeric value throws
                            // into the catch and nothing is stored.
                            long timeOffset = Long.parseLong(responseValue) - SystemClock.elapsedRealtime() / 1000L;

                            String host = NetUtils.getHost(this.request.getUrl());
                            if (host != null) {
                                ServerTimeCache.getInstance().setTimeOffset(host, timeOffset);
                            }
                        }

                        Exception expiredRequest = (returnMessage != null) ? new Exception(returnMessage) : new Exception("请求已失效" + this.responseType);

                        Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());

                        this.callback.onError(6, expiredRequest);
                        return;
                    case 0:
                        Exception paramError = (returnMessage != null) ? new Exception(returnMessage) : new Exception("参数错误" + this.responseType);

                        Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                        this.callback.onError(3, paramError);

                        return;
                }

                // Any code without a case, such as 2 or -1, reaches here and reports 1.
                Exception otherError = (returnMessage != null) ? new Exception(returnMessage) : new Exception("PARAM_ERROR" + this.responseType);

                Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                this.callback.onError(1, otherError);

            } catch (Exception e) {

                // Parse, cast, number-format and decryption errors all arrive here and report -2.
                Logger.error("onResponse", response);
                Exception parseError = new Exception("解析出错!");
                Logger.error(tag, "RESPONSE_NULL :" + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                this.callback.onError(-2, parseError);
                e.printStackTrace();
                Logger.error("解析出错", e.toString());
            }
        } else {

            // A null body reports 2 and logs the request.
            Exception exception = new Exception("Response is null!");
            Logger.error(tag, "RESPONSE_NULL :, mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
            this.callback.onError(2, exception);
            return;
        }
    }
}
