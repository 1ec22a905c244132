/*
 * Handles Cancel in PayMixActivity's abandon-payment dialog by only dismissing that dialog, so the
 * payment screen stays open.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;

class AbandonCancelListener implements View.OnClickListener {
final PayMixActivity activity;
final PaySuccessDialog dialog;

AbandonCancelListener(PayMixActivity payMixActivity, PaySuccessDialog dialog) {
this.activity = payMixActivity;
this.dialog = dialog;
}

@Override
public void onClick(View v) {
dialog.dismiss();
}
}
