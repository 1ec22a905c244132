/*
 * Handles Cancel in GuangdianPayFragment's confirm-payment dialog by dismissing it; no payment
 * request starts and the pay info screen stays as it was.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;

class PayDialogCancelListener implements View.OnClickListener {
final GuangdianPayFragment fragment;
final PaySuccessDialog dialog;

PayDialogCancelListener(GuangdianPayFragment guangdianPayFragment, PaySuccessDialog confirmPayDialog) {
this.fragment = guangdianPayFragment;
this.dialog = confirmPayDialog;
}

@Override
public void onClick(View v) {
dialog.dismiss();
}
}
