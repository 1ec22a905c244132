package com.pridelix.wspay.account;

/**
 * Result type for bindPhone; its getType() gives the Type passed to RequestHelper.
 */
final class BindPhoneType extends com.google.gson.reflect.TypeToken<String> {

    BindPhoneType() {
        super();
    }

}
