/*
 * Stand-in for the pay endpoints of the wspay AMS server (/ams/is/pay/createPayInfo, gdPay,
 * queryPayInfo, cancelOrder), registered on AmsServer. Orders live in memory; an order is added
 * as the caller's create-order step would have left it (code, price, product name). Billing
 * answers unpaid: gdPay is refused and queryPayInfo says UNPAID, unless code among the tests
 * allows the charge (allowCharge) or pays the QR order (markPaid).
 * Each request carries clientInfo, the JSON that PayController writes. PayController names its
 * arguments sellerOrderCode, price and proName while every caller passes app key, order code and
 * channel type, so the order code arrives under "price" and the channel under "proName" for
 * createPayInfo and gdPay, and under "orderCode" for queryPayInfo and cancelOrder.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AmsPayEndpoints {
    private final AmsServer server;
    private final Map<String, String[]> orders = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Set<String> cancelled = ConcurrentHashMap.newKeySet();
    private final AtomicInteger payIds = new AtomicInteger(1000);
    private volatile boolean chargeAllowed;

    private AmsPayEndpoints(AmsServer server) {
        this.server = server;
    }

    public static AmsPayEndpoints register(AmsServer server) {
        AmsPayEndpoints pay = new AmsPayEndpoints(server);
        server.createContext("/ams/is/pay/createPayInfo", pay::createPayInfo);
        server.createContext("/ams/is/pay/gdPay", pay::gdPay);
        server.createContext("/ams/is/pay/queryPayInfo", pay::queryPayInfo);
        server.createContext("/ams/is/pay/cancelOrder", pay::cancelOrder);
        return pay;
    }

    /** The order as the caller's create-order step leaves it on the server. */
    public void addOrder(String orderCode, String price, String proName) {
        orders.put(orderCode, new String[] {price, proName});
    }

    /** The user paid the QR order on the phone. Only code among the tests calls this. */
    public void markPaid(String orderCode) {
        paid.add(orderCode);
    }

    /** The TV account may be charged. Only code among the tests calls this. */
    public void allowCharge(boolean allowed) {
        chargeAllowed = allowed;
    }

    public boolean isPaid(String orderCode) {
        return paid.contains(orderCode);
    }

    public boolean isCancelled(String orderCode) {
        return cancelled.contains(orderCode);
    }

    private static JsonObject clientInfo(HttpExchange ex) {
        String json = AmsServer.params(ex).get("clientInfo");
        return json == null ? new JsonObject() : new Gson().fromJson(json, JsonObject.class);
    }

    private static String field(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private void createPayInfo(HttpExchange ex) {
        JsonObject info = clientInfo(ex);
        String orderCode = field(info, "price");
        String[] order = orderCode == null ? null : orders.get(orderCode);
        if (order == null) {
            AmsServer.reply(ex, 0, "订单不存在", null);
            return;
        }
        String payId = "WS" + payIds.incrementAndGet();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("payId", payId);
        result.put("payUrl", server.url() + "/ams/is/pay/scan?payId=" + payId + "&orderCode=" + orderCode
                + "&channel=" + field(info, "proName"));
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("商品", order[1]);
        extras.put("金额", order[0] + "元");
        result.put("extras", extras);
        AmsServer.reply(ex, 1, "success", result);
    }

    private void gdPay(HttpExchange ex) {
        String orderCode = field(clientInfo(ex), "price");
        if (orderCode == null || !orders.containsKey(orderCode)) {
            AmsServer.reply(ex, 0, "订单不存在", null);
        } else if (!chargeAllowed) {
            AmsServer.reply(ex, 2, "余额不足", null);
        } else {
            paid.add(orderCode);
            AmsServer.reply(ex, 1, "success", new Gson().toJson(orderCode));
        }
    }

    private void queryPayInfo(HttpExchange ex) {
        String orderCode = field(clientInfo(ex), "orderCode");
        if (orderCode == null || !orders.containsKey(orderCode)) {
            AmsServer.reply(ex, 0, "订单不存在", null);
            return;
        }
        Map<String, String> status = new LinkedHashMap<>();
        status.put("orderCode", orderCode);
        status.put("status", paid.contains(orderCode) ? "PAID" : "UNPAID");
        AmsServer.reply(ex, 1, "success", status);
    }

    private void cancelOrder(HttpExchange ex) {
        String orderCode = field(clientInfo(ex), "orderCode");
        if (orderCode == null || !orders.containsKey(orderCode) || paid.contains(orderCode)) {
            AmsServer.reply(ex, 0, "订单不可取消", null);
            return;
        }
        cancelled.add(orderCode);
        AmsServer.reply(ex, 1, "success", new Gson().toJson(orderCode));
    }
}
