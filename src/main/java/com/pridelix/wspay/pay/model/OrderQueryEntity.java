/*
 * Holds the order code for a pay-info query. queryPayInfo serializes it with Gson into clientInfo,
 * and QueryPayInfoCallback reads the order code back for listeners.
 */
package com.pridelix.wspay.pay.model;

import java.io.Serializable;

public class OrderQueryEntity implements Serializable {
    private String appKey;
    private String orderCode;
    private String uid;

    public String getOrderCode() {
        return this.orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String toString() {
        return "OrderQueryEntity [appKey=" + this.appKey + ", uid=" + this.uid + ", orderCode=" + this.orderCode + "]";
    }
}
