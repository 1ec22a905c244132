package com.pridelix.wspay.ui.pay;

import android.view.View;

class PayDialogFinishListener implements View.OnClickListener {
final GuangdianPayFragment fragment;
final PaySuccessDialog dialog;

PayDialogFinishListener(GuangdianPayFragment guangdianPayFragment, PaySuccessDialog dialog) {
this.fragment = guangdianPayFragment;
this.dialog = dialog;
}

/**
 * Closes the success dialog, then calls finish() on getActivity(), ending the payment flow.
 */
@Override
public void onClick(View v) {
dialog.dismiss();
fragment.getActivity().finish();
}
}
