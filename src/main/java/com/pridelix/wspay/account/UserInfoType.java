package com.pridelix.wspay.account;

/**
 * Result type for fetchUserInfo; its getType() gives the Type passed to RequestHelper.
 */
final class UserInfoType extends com.google.gson.reflect.TypeToken<AccountInfo> {

    UserInfoType() {
        super();
    }

}
