package com.pridelix.wspay.net;

/**
 * The AMS reply: returnCode, returnMessage, data (a String, encrypted when encrypt is 1).
 */
class BaseResponse {
    private int returnCode;
    private String returnMessage;
    private String data;
    private int encrypt;

    public String getData() {
        return data;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getEncrypt() {
        return encrypt;
    }
}
