package com.pridelix.wspay.pay.model;

import java.io.Serializable;

/**
 * Same fields as CreatePayEntity, used as the gdPay request body. PayController.gdPay sets all
 * four fields.
 */
public class GdPayEntity implements Serializable {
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
