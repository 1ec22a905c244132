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
                BaseResponse baseBean = (BaseResponse) gson.fromJson(msg, BaseResponse.class);

                baseBean.getData();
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

    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Logger.debug("volley", "response = " + response);
        if (response != null) {
            try {
                Gson gson = new Gson();
                BaseResponse baseBean = (BaseResponse) gson.fromJson(response, BaseResponse.class);

                String responseValue = baseBean.getData();
                int returnCode = baseBean.getReturnCode();
                String returnMessage = baseBean.getReturnMessage();

                switch (returnCode) {
                    case 1:
                        int flag = baseBean.getEncrypt();

                        if (null != responseValue && flag == 1) {
                            responseValue = AesDecryptor.decrypt(responseValue);
                        }


                        Object object = null;
                        if (null != responseValue) {
                            object = gson.fromJson(responseValue, this.responseType);
                        }
                        this.callback.onSuccess(object);
                        return;
                    case -10:
                        Exception exception = (returnMessage != null) ? new Exception(returnMessage) : new Exception("登录无效" + this.responseType);

                        Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                        this.callback.onError(4, exception);
                        return;
                    case -100:
                        Exception exception2 = (responseValue != null) ? new Exception(responseValue) : new Exception("非法请求" + this.responseType);

                        Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                        this.callback.onError(5, exception2);
                        return;
                    case -101:

                        if (!TextUtils.isEmpty(responseValue)) {
                            long bootSecond = Long.parseLong(responseValue) - SystemClock.elapsedRealtime() / 1000L;

                            String host = NetUtils.getHost(this.request.getUrl());
                            if (host != null) {
                                ServerTimeCache.getInstance().setTimeOffset(host, bootSecond);
                            }
                        }

                        Exception exception4 = (returnMessage != null) ? new Exception(returnMessage) : new Exception("请求已失效" + this.responseType);

                        Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());

                        this.callback.onError(6, exception4);
                        return;
                    case 0:
                        Exception exception3 = (returnMessage != null) ? new Exception(returnMessage) : new Exception("参数错误" + this.responseType);

                        Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                        this.callback.onError(3, exception3);

                        return;
                }

                Exception exception1 = (returnMessage != null) ? new Exception(returnMessage) : new Exception("PARAM_ERROR" + this.responseType);

                Logger.error(tag, "returnCode = " + returnCode + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                this.callback.onError(1, exception1);

            } catch (Exception e2) {

                Logger.error("onResponse", response);
                Exception exception5 = new Exception("解析出错!");
                Logger.error(tag, "RESPONSE_NULL :" + ", mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
                this.callback.onError(-2, exception5);
                e2.printStackTrace();
                Logger.error("解析出错", e2.toString());
            }
        } else {

            Exception exception = new Exception("Response is null!");
            Logger.error(tag, "RESPONSE_NULL :, mRequest = " + this.request.getParams() + ", url =" + this.request.getUrl());
            this.callback.onError(2, exception);
            return;
        }
    }
}
