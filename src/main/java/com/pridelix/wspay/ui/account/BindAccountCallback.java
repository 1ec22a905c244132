/*
 * Finishes an account-binding request from AccountSubmit2Activity. Failure shows a toast with the
 * exception message and leaves the screen open, and success shows a toast and closes the activity.
 * Both paths dismiss the given loading dialog.
 */
package com.pridelix.wspay.ui.account;

import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

class BindAccountCallback implements ResponseCallback {
    final AccountSubmit2Activity activity;
    final LoadingDialog dialog;

    BindAccountCallback(AccountSubmit2Activity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(int errorCode, Exception e) {
        ToastHelper.showMessage(activity.context, "绑定失败" + e.getMessage());
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects the request to deliver a String, but the result itself is not used.
        onBindSuccess((String) data);
    }

    public void onBindSuccess(String result) {
        dialog.dismiss();
        ToastHelper.showMessage(activity.context, "绑定成功");
        activity.finish();
    }
}
