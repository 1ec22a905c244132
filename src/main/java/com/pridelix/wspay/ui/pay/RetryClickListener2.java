/*
 * Retries the failed pay-info request when the retry button is pressed. In PayMixActivity it then
 * moves focus to the tab bar.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;

import com.pridelix.wspay.ResId;

class RetryClickListener2 implements View.OnClickListener {

    final PayModeOthersFragment fragment;

    RetryClickListener2(PayModeOthersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.fetchPayInfo(fragment.payMode);
        // The type check keeps the tab lookup to PayMixActivity, so in other activities focus
        // stays where it is.
        if (fragment.getActivity() instanceof PayMixActivity) {
            View tabView = fragment.getActivity().findViewById(ResId.tab_view);
            tabView.requestFocus();
        }
    }
}
