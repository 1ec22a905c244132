/*
 * Recolors the phone text when the watched view gains or loses focus: blue while it has focus,
 * white when it loses it.
 */
package com.pridelix.wspay.ui.account;

import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import com.pridelix.wspay.ResColor;

class AccountManagerFocusListener implements View.OnFocusChangeListener {
    final AccountManagerActivity activity;
    final Spannable spannable;

    AccountManagerFocusListener(AccountManagerActivity activity, Spannable spannable) {
        this.activity = activity;
        this.spannable = spannable;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The span runs from character 6 to the end, so the first six characters keep their
            // own color; the text must be at least 6 characters long for setSpan to accept the
            // range.
            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResColor.blue)), 6, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 6, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Setting the text again pushes the changed span onto phoneView.
        activity.phoneView.setText(spannable);
    }
}
