package com.pridelix.wspay.account;

/**
 * Result type for bindPhone; its b() gives the Type passed to RequestHelper.
 */
final class BindPhoneType extends com.c.a.c.a<String> {

    BindPhoneType() {
        super();
    }

}
