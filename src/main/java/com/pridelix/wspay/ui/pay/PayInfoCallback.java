/*
 * Handles the reply to the pay-info request made by the payment fragment. On failure it shows the
 * retry view. On success it stores the result, builds the QR page and starts polling the order
 * status.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;

import com.pridelix.wspay.pay.model.PayResult;
import com.pridelix.wspay.net.ResponseCallback;

class PayInfoCallback implements ResponseCallback {

    final PayModeOthersFragment fragment;

    PayInfoCallback(PayModeOthersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the failure view with its retry button. Focus moves to retry only when isVisible() is true.
     */
    @Override
    public void onError(int code, Exception e) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.failView.setVisibility(View.VISIBLE);
        fragment.contentLayout.setVisibility(View.INVISIBLE);

        if (fragment.isVisible()) {
            fragment.retryButton.requestFocus();
        }
    }

    @Override
    public void onSuccess(Object o) {
        handlePayInfo((PayResult) o);
    }

    /**
     * The result is stored in payInfo before setupViews runs, because setupViews reads the pay URL
     * and pay id from it. Polling starts only after the page is built, because a PAID reply calls
     * showPaySuccess, which uses the view holder that setupViews creates.
     */
    public void handlePayInfo(PayResult payResult) {
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.failView.setVisibility(View.INVISIBLE);
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.payInfo = payResult;
        fragment.setupViews(fragment.rootView);
        fragment.startPolling();
    }
}
