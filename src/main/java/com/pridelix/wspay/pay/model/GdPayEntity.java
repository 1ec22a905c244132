/*
 * Carries the gdPay request fields. PayController.gdPay fills all four through the setters, and
 * Gson serializes the private fields directly into clientInfo because no getters exist.
 */
package com.pridelix.wspay.pay.model;

import java.io.Serializable;

public class GdPayEntity implements Serializable {
    private Object extendInfo;
    private String price;
    private String proName;
    private String sellerOrderCode;

    public void setExtendInfo(Object extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setSellerOrderCode(String sellerOrderCode) {
        this.sellerOrderCode = sellerOrderCode;
    }
}
