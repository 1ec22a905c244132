/*
 * Handles the reply to a request from AccountSubmit2Activity whose success starts the activity's
 * countdown. Both paths dismiss the loading dialog, and errors are shown through ToastHelper.
 */
package com.pridelix.wspay.ui.account;

import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

class VerifyCallback implements ResponseCallback {
    final AccountSubmit2Activity activity;
    final LoadingDialog dialog;

    VerifyCallback(AccountSubmit2Activity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(int errorCode, Exception e) {
        dialog.dismiss();
        ToastHelper.showError(activity.context, errorCode, e);
    }

    @Override
    public void onSuccess(Object data) {
        onVerifySuccess((String) data);
    }

    public void onVerifySuccess(String result) {
        dialog.dismiss();
        // The countdown starts only after a successful reply, so a failed request starts no
        // countdown.
        activity.startCountdown();
    }
}
