package com.pridelix.wspay.account;

/**
 * Result type for fetchThirdPartyLogins; its getType() gives the Type used there.
 */
final class ThirdPartyLoginsType extends com.google.gson.reflect.TypeToken<AuthResult> {

    ThirdPartyLoginsType() {
        super();
    }

}
