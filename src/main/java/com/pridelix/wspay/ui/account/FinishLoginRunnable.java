/*
 * Runs on the UI thread after a session update. It marks the login activity's state as 2, sets
 * result 2 (which makes AccountManagerActivity reload), and finishes the activity through its
 * stored context.
 */
package com.pridelix.wspay.ui.account;

import android.app.Activity;

class FinishLoginRunnable implements Runnable {

    final LoginCallback loginCallback;

    FinishLoginRunnable(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        loginCallback.loginActivity.loginState = 2;
        loginCallback.loginActivity.setResult(2);
        ((Activity)loginCallback.loginActivity.context).finish();
    }
}
