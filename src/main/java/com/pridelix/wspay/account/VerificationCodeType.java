package com.pridelix.wspay.account;

/**
 * Result type for the verification-code request; its getType() gives the Type used.
 */
final class VerificationCodeType extends com.google.gson.reflect.TypeToken<String> {

    VerificationCodeType() {
        super();
    }

}
