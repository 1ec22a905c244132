/*
 * Opens the login screen for a result when the account-change button is clicked; clicks on any
 * other view do nothing.
 */
package com.pridelix.wspay.ui.account;

import android.content.Intent;
import android.view.View;
import com.pridelix.wspay.ResId;

class AccountChangeClickListener implements View.OnClickListener {
    final AccountManagerActivity activity;

    AccountChangeClickListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResId.btn_account_changes) {
            Intent intent = new Intent(activity, AccountLoginActivity.class);
            // Request code 1 lets the activity recognise this login result when it returns.
            activity.startActivityForResult(intent, 1);
        }
    }
}
