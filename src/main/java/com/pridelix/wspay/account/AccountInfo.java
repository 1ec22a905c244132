/*
 * Serializable holder of a wallet account, read through getters only, so it can travel in an
 * Intent or a Bundle.
 */
package com.pridelix.wspay.account;

import java.io.Serializable;

public class AccountInfo implements Serializable {
    private String wsId;
    private String wsAccount;
    private String nickname;
    private String phone;

    public String getWsId() {
        return wsId;
    }

    public String getWsAccount() {
        return wsAccount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Prints all four fields, phone included.
     */
    public String toString() {
        return "AccountInfo{wsId='" + wsId + "', wsAccount='" + wsAccount + "', nickname='" + nickname + "', phone='" + phone + "'}";
    }
}
