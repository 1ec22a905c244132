/*
 * Holds eight order creation fields, with getters for only price, proName and appKey and no
 * setters at all.
 */
package com.pridelix.wspay.pay.model;

import java.io.Serializable;

public class OrderCreateEntity implements Serializable {
    private String appKey;
    private String extendInfo;
    private String note;
    private String price;
    private String proName;
    private String proNum;
    private String sellerOrderCode;
    /**
     * Typed Object, so it can hold any structure; toString prints it through that object's own
     * toString.
     */
    private Object thirdPartyInfos;

    public String getPrice() {
        return this.price;
    }

    public String getProName() {
        return this.proName;
    }

    public String getAppKey() {
        return this.appKey;
    }

    /**
     * Lists all eight fields for logging; any field still unset prints as the text null.
     */
    public String toString() {
        return "OrderCreateEntity [sellerOrderCode=" + this.sellerOrderCode + ", price=" + this.price + ", proName=" + this.proName + ", proNum=" + this.proNum + ", , appKey=" + this.appKey + ", note=" + this.note + ",thirdPartyInfos=" + this.thirdPartyInfos + ",extendInfo=" + this.extendInfo + "]";
    }
}
