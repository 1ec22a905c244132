package com.pridelix.wspay.account;

/**
 * Result type for registerByPhone; its getType() gives the Type for RequestHelper.
 */
final class RegisterType extends com.google.gson.reflect.TypeToken<AuthResult> {

    RegisterType() {
        super();
    }

}
