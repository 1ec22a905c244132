package com.pridelix.wspay.pay.model;

import java.io.Serializable;

/**
 * Request body for createPayInfo. PayController.createPayInfo sets all four fields, then passes
 * the object to Gson.toJson to build the clientInfo value.
 */
public class CreatePayEntity implements Serializable {
    private Object extendInfo;
    private String price;
    private String proName;
    private String sellerOrderCode;

    public void setExtendInfo(Object obj) {
        this.extendInfo = obj;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    public void setProName(String str) {
        this.proName = str;
    }

    public void setSellerOrderCode(String str) {
        this.sellerOrderCode = str;
    }
}
