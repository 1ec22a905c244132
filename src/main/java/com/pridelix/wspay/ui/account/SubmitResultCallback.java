/*
 * Handles the reply to the first submit request. An error dismisses the dialog and shows the
 * error. Success dismisses it, starts the second step and finishes the first.
 */
package com.pridelix.wspay.ui.account;

import android.content.Intent;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

/**
 * Moves from the first submit step to AccountSubmit2Activity and carries the phone number forward
 * as its "id" extra.
 */
class SubmitResultCallback implements ResponseCallback {
    final AccountSubmitActivity activity;
    final LoadingDialog dialog;
    final String phone;

    SubmitResultCallback(AccountSubmitActivity activity, LoadingDialog dialog, String phone) {
        this.activity = activity;
        this.dialog = dialog;
        this.phone = phone;
    }

    @Override
    public void onError(int errorCode, Exception e) {
        dialog.dismiss();
        ToastHelper.showError(activity.context, errorCode, e);
    }

    @Override
    public void onSuccess(Object data) {
        onSubmitSuccess((String) data);
    }

    public void onSubmitSuccess(String result) {
        dialog.dismiss();
        Intent intent = new Intent(activity.context, AccountSubmit2Activity.class);
        intent.putExtra("id", phone);
        // phone_type is copied from this activity's own intent and defaults to 0 when it is
        // absent; AccountSubmitClickListener sets it to 1.
        intent.putExtra("phone_type",
                activity.getIntent().getIntExtra("phone_type", 0));
        activity.context.startActivity(intent);
        // Finishing removes the first step, so pressing back from step two does not return here.
        activity.finish();
    }
}
