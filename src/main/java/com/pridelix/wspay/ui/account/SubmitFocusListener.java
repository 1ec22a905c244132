/*
 * Recolors part of the hint text of AccountSubmitActivity when the watched view gains or loses
 * focus: blue on focus, white otherwise.
 */
package com.pridelix.wspay.ui.account;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import com.pridelix.wspay.ResColor;

class SubmitFocusListener implements View.OnFocusChangeListener {
    final AccountSubmitActivity activity;
    final Spannable spannable;

    SubmitFocusListener(AccountSubmitActivity activity, Spannable spannable) {
        this.activity = activity;
        this.spannable = spannable;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only characters 4 up to, but not including, 12 are colored, so the hint must hold at
            // least 12 characters for setSpan to accept the range.
            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                            ResColor.blue)), 4, 12,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE),
                    4, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Setting the text again makes hintView show the new span.
        activity.hintView.setText(spannable);
    }
}
