/*
 * Handles the reply to an account-info request for AccountManagerActivity, and both paths first
 * hide the loading dialog and loading view. On failure it sends the user to login when no token is
 * stored, and otherwise falls back to the cached user info. On success it shows the fetched
 * account, or the cached one when the reply is null.
 */
package com.pridelix.wspay.ui.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.account.AccountController;
import com.pridelix.wspay.account.AccountInfo;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;

class AccountInfoCallback implements ResponseCallback {
    final AccountManagerActivity activity;

    AccountInfoCallback(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, Exception e) {
        activity.loadingDialog.dismiss();
        activity.loadingView.setVisibility(View.GONE);
        ToastHelper.showMessage(activity.context, "账户信息获取失败，请稍后重试");
        // An empty or null token means there is no session to fall back on, so login is started
        // with request code 1.
        if (TextUtils.isEmpty(AccountController.getLoginToken(activity))) {
            Intent intent = new Intent(activity, AccountLoginActivity.class);
            activity.startActivityForResult(intent, 1);
        } else {
            activity.showAccountInfo(AccountController.getCachedUserInfo(activity.context));
        }
    }

    @Override
    public void onSuccess(Object data) {
        onAccountInfo((AccountInfo) data);
    }

    public void onAccountInfo(AccountInfo account) {
        activity.loadingDialog.dismiss();
        activity.loadingView.setVisibility(View.GONE);
        if (account != null) {
            // The content area is made visible only for a non-null reply; the cached fallback
            // leaves its visibility unchanged.
            activity.findViewById(ResId.ll_account_content).setVisibility(View.VISIBLE);
            activity.showAccountInfo(account);
            activity.changeButton.requestFocus();
        } else {
            activity.showAccountInfo(AccountController.getCachedUserInfo(activity.context));
        }
    }
}
