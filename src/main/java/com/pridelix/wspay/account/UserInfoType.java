package com.pridelix.wspay.account;

/**
 * Result type for fetchUserInfo; its b() gives the Type passed to RequestHelper.
 */
final class UserInfoType extends com.c.a.c.a<AccountInfo> {

    UserInfoType() {
        super();
    }

}
