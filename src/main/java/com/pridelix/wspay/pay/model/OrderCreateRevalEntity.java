/*
 * Holds the order code, test flag, default channel type and list of PayChannel entries for a
 * created order, read through getters only.
 */
package com.pridelix.wspay.pay.model;

import com.pridelix.wspay.core.pay.PayChannel;

import java.io.Serializable;
import java.util.List;

public class OrderCreateRevalEntity implements Serializable {
    private List<PayChannel> channels;
    private String defaultChannelType;
    private String isTest;
    private String orderCode;

    public String getOrderCode() {
        return this.orderCode;
    }

    /**
     * Returns the raw List, so callers get PayChannel elements as Object and must cast them.
     */
    public List getChannels() {
        return this.channels;
    }

    public String getDefaultChannelType() {
        return this.defaultChannelType;
    }

    public String getIsTest() {
        return this.isTest;
    }

    public String  toString() {
        return "OrderCreateRevalEntity [orderCode=" + this.orderCode + ", isTest=" + this.isTest + ", defaultChannelType=" + this.defaultChannelType + ", channels=" + this.channels + "]";
    }
}
