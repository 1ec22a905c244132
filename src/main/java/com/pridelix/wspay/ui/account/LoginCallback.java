/*
 * Acts as a session listener bound to one AccountLoginActivity. An update is posted to the UI
 * thread as a FinishLoginRunnable and returns true. An error sets the state and result to 3 and
 * returns false, and a cleared session is ignored and returns false.
 */
package com.pridelix.wspay.ui.account;

import com.pridelix.wspay.account.SessionListener;

class LoginCallback implements SessionListener {

    final AccountLoginActivity loginActivity;

    LoginCallback(AccountLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onSessionCleared() {
        return false;
    }

    @Override
    public boolean onSessionError(int errorCode, String errorMsg) {
        loginActivity.loginState = 3;
        loginActivity.setResult(3);
        return false;
    }

    @Override
    public boolean onSessionUpdated(String account, String token) {
        loginActivity.runOnUiThread(new FinishLoginRunnable(this));
        return true;
    }

}
