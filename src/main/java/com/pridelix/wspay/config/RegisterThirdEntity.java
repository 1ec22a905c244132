/*
 * A serializable pair of a third-party type label and its identifier, filled by
 * ThirdPartyInfoCollector through the two setters; toString renders both fields.
 */
package com.pridelix.wspay.config;

import java.io.Serializable;

class RegisterThirdEntity implements Serializable {
    private String thirdPartyType;
    private String thirdPartyId;

    public void setThirdPartyType(String thirdPartyType)
    {
        this.thirdPartyType = thirdPartyType;
    }

    public void setThirdPartyId(String thirdPartyId)
    {
        this.thirdPartyId = thirdPartyId;
    }

    public String toString()
    {
        return "RegisterThirdEntity{thirdPartyType='" + this.thirdPartyType + '\'' + ", thirdPartyId='" + this.thirdPartyId + '\'' + '}';
    }
}
