/*
 * Holds the views of the QR section that setupViews and showPaySuccess change. It hides the tips
 * text as soon as the views are looked up.
 */
package com.pridelix.wspay.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelix.wspay.ResId;

class ViewHolder {
    final PayModeOthersFragment fragment;
    TextView payDescription, tipsView;
    ImageView qrImage;
    View qrContainer;

    public ViewHolder(PayModeOthersFragment fragment, final View rootView) {
        this.fragment = fragment;
        payDescription = (TextView) rootView.findViewById(ResId.tv_pop_pay_description);
        tipsView = (TextView) rootView.findViewById(ResId.tv_qr_tips);
        // The tips text is hidden on every construction, so each rebuild of the page starts
        // without it.
        tipsView.setVisibility(View.GONE);
        qrImage = (ImageView) rootView.findViewById(ResId.iv_pay_qr);
        qrContainer = rootView.findViewById(ResId.ly_pay_qr_content);
    }
}
