package com.pridelix.wspay.account;

/**
 * Result type for login; its getType() gives the Type passed to RequestHelper.
 */
final class LoginType extends com.google.gson.reflect.TypeToken<AuthResult> {

    LoginType() {
        super();
    }

}
