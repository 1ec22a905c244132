package com.pridelix.wspay.ui.account;

import com.pridelix.wspay.account.AuthResult;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

/**
 * Keeps the phone and code given when the request was made, and hands them to onLoginSucceeded on
 * success.
 */
class SubmitCallback implements ResponseCallback {
    final AccountSubmit2Activity activity;
    final LoadingDialog dialog;
    final String phone;
    final String code;

    SubmitCallback(AccountSubmit2Activity activity, LoadingDialog dialog, String phone,
                   String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
        this.code = code;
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
        // Only a non-null result dismisses the dialog and proceeds. With a null result nothing
        // happens.
        if (result != null) {
            dialog.dismiss();
            activity.onLoginSucceeded(phone, code);
        }
    }
}
