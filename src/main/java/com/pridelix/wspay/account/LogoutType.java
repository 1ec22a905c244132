package com.pridelix.wspay.account;

/**
 * Result type for logout; its getType() gives the Type passed to RequestHelper.
 */
final class LogoutType extends com.google.gson.reflect.TypeToken<String> {

    LogoutType() {
        super();
    }

}
