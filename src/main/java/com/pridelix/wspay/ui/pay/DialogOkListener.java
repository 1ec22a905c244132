/*
 * Closes the payment-success dialog and then finishes the activity hosting the payment fragment,
 * in that order, when the dialog's OK button is clicked.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;

class DialogOkListener implements View.OnClickListener {

    final PayModeOthersFragment fragment;
    final PaySuccessDialog dialog;

    DialogOkListener(PayModeOthersFragment fragment, PaySuccessDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Closes the dialog first, then calls finish on getActivity().
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.getActivity().finish();
    }
}
