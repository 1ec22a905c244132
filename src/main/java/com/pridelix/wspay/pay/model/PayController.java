/*
 * Builds and sends the four pay requests: query, cancel, create pay info and gdPay. Each method
 * resolves the endpoint URL through VmsController and reads wsId and loginToken from
 * AccountController. It serializes the request data to JSON as clientInfo, then hands the map to
 * RequestHelper with a TypeToken for the response type and a per-request callback object. That
 * callback holds the same url, map and type so it can resend the request on error code 6. Listener
 * registration and cancel notification are forwarded to PayNotifier.
 */
package com.pridelix.wspay.pay.model;

import android.content.Context;

import com.google.gson.Gson;
import com.pridelix.wspay.account.AccountController;
import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.config.VmsController;
import com.pridelix.wspay.net.RequestHelper;
import com.pridelix.wspay.net.ResponseCallback;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Static entry points for the pay endpoints. Every request carries clientInfo, wsId and
 * loginToken, and clientInfo is built by Gson.toJson from the request data.
 */
public class PayController {
    public static void queryPayInfo(Context context, OrderQueryEntity orderQuery, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/pay/queryPayInfo");
        String wsId = AccountController.getWsId(context);
        String token = AccountController.getLoginToken(context);
        HashMap map = new HashMap();
        // Gson omits null fields by default, so an unset appKey or uid does not appear in
        // clientInfo.
        map.put("clientInfo", new Gson().toJson(orderQuery));
        map.put("wsId", wsId);
        map.put("loginToken", token);
        Type type = new QueryPayInfoType().getType();
        RequestHelper.execute(context, context, url, map, false, type, new QueryPayInfoCallback(callback, orderQuery, url, context, map, type));
    }

    public static void cancelOrder(Context context, String orderCode, ResponseCallback callback) {
        String url = VmsController.getAmsUrl(context, "/ams/is/pay/cancelOrder");
        String wsId = AccountController.getWsId(context);
        String token = AccountController.getLoginToken(context);

       HashMap map = new HashMap();
        map.put("orderCode",orderCode);


        Gson gson = new Gson();
        // The map is first serialized on its own, so orderCode A1 becomes {"orderCode":"A1"}. The
        // map is then cleared and reused for the outer parameters, so orderCode is sent only
        // inside clientInfo.
        String cliStr = gson.toJson(map);
        map.clear();

        map.put("clientInfo", cliStr);
        map.put("wsId", wsId);
        map.put("loginToken", token);

        Type type = new CancelOrderType().getType();

        // The callback keeps this same map for resends, so the map must not be changed after this
        // call.
        RequestHelper.execute(context,context,url,map,false,type, new CancelOrderCallback(url,map,callback,context,type));

    }

    public static void createPayInfo(Context context, String sellerOrderCode, String price,
                                     String proName, ResponseCallback callback){
        String url = VmsController.getAmsUrl(context, "/ams/is/pay/createPayInfo");
        String wsId = AccountController.getWsId(context);
        String token = AccountController.getLoginToken(context);

        CreatePayEntity createPayEntity = new CreatePayEntity();
        createPayEntity.setPrice(price);
        createPayEntity.setProName(proName);
        createPayEntity.setSellerOrderCode(sellerOrderCode);
        // extendInfo takes whatever VmsController.getThirdPartyInfo returns and is serialized as
        // part of clientInfo.
        createPayEntity.setExtendInfo(VmsController.getThirdPartyInfo(context));

        HashMap map = new HashMap();
        Gson gson = new Gson();
        String cliStr = gson.toJson(createPayEntity);

        map.put("clientInfo", cliStr);
        map.put("wsId", wsId);
        map.put("loginToken", token);
        Logger.info("PayController","-----params-----------" + map.toString());

        Type type = new CreatePayInfoType().getType();
        RequestHelper.execute(context,context,url,map,false,type, new CreatePayInfoCallback(url,map,callback,context,type));

    }
    /**
     * Only notifies local listeners; no request is sent to the server.
     */
    public static void notifyCancel(String orderCode){
        PayNotifier.notifyCancel(orderCode);
    }


    /**
     * Listeners added here also receive success and failure from gdPay and the paid status from
     * queryPayInfo.
     */
    public static final void addListener(PayListener listener) {
        PayNotifier.addListener(listener);
    }

    public static final void removeListener(PayListener listener) {
        PayNotifier.removeListener(listener);
    }

    public static void gdPay(Context context,String sellerOrderCode,String price, String proName, ResponseCallback callback){
        String url = VmsController.getAmsUrl(context,"/ams/is/pay/gdPay");
        String wsId = AccountController.getWsId(context);
        String token = AccountController.getLoginToken(context);

        GdPayEntity payEntity = new GdPayEntity();
        payEntity.setPrice(price);
        payEntity.setProName(proName);
        payEntity.setSellerOrderCode(sellerOrderCode);
        payEntity.setExtendInfo(VmsController.getThirdPartyInfo(context));

        Gson gson = new Gson();
        String cliStr = gson.toJson(payEntity);

        HashMap map = new HashMap();

        map.put("clientInfo", cliStr);
        map.put("wsId", wsId);
        map.put("loginToken", token);
        Type type = new GdPayType().getType();
        // Unlike the other three requests, this one passes true for the flag, and it gives the
        // price to the callback as its success message for listeners.
        RequestHelper.execute(context, context, url, map, true, type, new GdPayCallback(url, map, callback, price, context, type));


    }
}
