/*
 * Serializable pair of account id and login token.
 */
package com.pridelix.wspay.account;

import java.io.Serializable;

public class AuthResult implements Serializable {
    private String wsId;
    private String loginToken;

    public String getWsId() {
        return wsId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    /**
     * The login token is left out of the printed text.
     */
    public String toString() {
        return "AuthResult{wsId='" + wsId + "'}";
    }
}
