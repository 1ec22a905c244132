package com.pridelix.wspay.ui.pay;

import android.view.View;

import com.pridelix.wspay.ResId;

class RetryClickListener implements View.OnClickListener {
final GuangdianPayFragment fragment;

RetryClickListener(GuangdianPayFragment guangdianPayFragment) {
this.fragment = guangdianPayFragment;
}

@Override
public void onClick(View v) {
// Re-runs the query for the same channel. Focus then returns to tab_view when getActivity() is a
// PayMixActivity.
fragment.queryPayInfo(fragment.payMode);
if (fragment.getActivity() instanceof PayMixActivity) {
fragment.getActivity().findViewById(ResId.tab_view).requestFocus();
}
}
}
