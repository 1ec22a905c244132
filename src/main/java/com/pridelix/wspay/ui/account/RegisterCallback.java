/*
 * Handles the registration reply for AccountSubmit2Activity. On failure it dismisses the dialog,
 * shows the error and puts focus back on the code input. On success it shows a toast and logs
 * straight in with the password.
 */
package com.pridelix.wspay.ui.account;

import com.pridelix.wspay.account.AuthResult;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

class RegisterCallback implements ResponseCallback {
    final AccountSubmit2Activity activity;
    final LoadingDialog dialog;

    RegisterCallback(AccountSubmit2Activity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(int errorCode, Exception e) {
        dialog.dismiss();
        ToastHelper.showError(activity.context, errorCode, e);
        activity.codeInput.requestFocus();
    }

    @Override
    public void onSuccess(Object data) {
        onRegisterSuccess((AuthResult) data);
    }

    public void onRegisterSuccess(AuthResult result) {
        dialog.dismiss();
        ToastHelper.showMessage(activity.context, "注册成功");
        // The AuthResult is not read here; the activity performs the login itself.
        activity.loginWithPassword();
    }
}
