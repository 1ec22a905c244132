/*
 * Holds the createPayInfo response fields payId, payUrl and extras, filled from the response
 * parsed with the CreatePayInfoType token; only getters are declared.
 */
package com.pridelix.wspay.pay.model;

import java.io.Serializable;
import java.util.Map;

public class PayResult implements Serializable {
    private String payId;
    private String payUrl;
    private Map extras;

    public String getPayUrl() {
        return this.payUrl;
    }

    public String getPayId() {
        return this.payId;
    }

    public Map getExtras() {
        return this.extras;
    }
}
