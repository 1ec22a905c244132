package com.pridelix.wspay.core.pay;

import java.io.Serializable;

/**
 * One pay channel of the create-order reply. Gson fills the fields by name; mode is "CLICK" or
 * "SCAN" and picks the fragment PayMixActivity shows.
 */
public class PayChannel implements Serializable {
    private String channelType;
    private String mode;
    private String name;

    public String getChannelType() {
        return this.channelType;
    }

    public String getMode() {
        return this.mode;
    }

    public String getName() {
        return this.name;
    }

}
