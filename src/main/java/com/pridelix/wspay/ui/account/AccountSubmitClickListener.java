/*
 * Opens the first submit screen on any click, with the phone_type extra set to 1.
 */
package com.pridelix.wspay.ui.account;

import android.content.Intent;
import android.view.View;

class AccountSubmitClickListener implements View.OnClickListener {
    final AccountManagerActivity activity;

    AccountSubmitClickListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AccountSubmitActivity.class);
        // SubmitResultCallback later copies this phone_type value forward to the second step.
        intent.putExtra("phone_type", 1);
        activity.startActivity(intent);
    }
}
