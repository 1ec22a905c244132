/*
 * Completes a login request from AccountSubmit2Activity. An error dismisses the dialog and shows
 * the error. A non-null result dismisses the dialog and passes the wsId and token captured before
 * the request to onLoginSucceeded.
 */
package com.pridelix.wspay.ui.account;

import com.pridelix.wspay.account.AuthResult;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

/**
 * Keeps the wsId and login token stored before the login request, and hands them to
 * onLoginSucceeded on success.
 */
class SubmitCallback implements ResponseCallback {
    final AccountSubmit2Activity activity;
    final LoadingDialog dialog;
    final String previousWsId;
    final String previousLoginToken;

    SubmitCallback(AccountSubmit2Activity activity, LoadingDialog dialog, String previousWsId,
                   String previousLoginToken) {
        this.activity = activity;
        this.dialog = dialog;
        this.previousWsId = previousWsId;
        this.previousLoginToken = previousLoginToken;
    }

    @Override
    public void onError(int errorCode, Exception e) {
        dialog.dismiss();
        ToastHelper.showError(activity.context, errorCode, e);
    }

    @Override
    public void onSuccess(Object data) {
        onSubmitResult((AuthResult) data);
    }

    public void onSubmitResult(AuthResult result) {
        // A null result does nothing: the loading dialog stays open and no error is shown.
        if (result != null) {
            dialog.dismiss();
            activity.onLoginSucceeded(previousWsId, previousLoginToken);
        }
    }
}
