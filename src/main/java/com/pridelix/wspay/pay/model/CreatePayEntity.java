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
