/*
 * Handles the response to AccountController.fetchThirdPartyLogins. It holds the login activity and
 * the wsId and token that were stored before the request. On error it dismisses the activity's
 * current loading dialog and shows ToastHelper.showError. On success it casts the result to
 * AuthResult, dismisses the dialog and shows the success message. Then, when both old values exist
 * and both differ from the new ones, it asks the activity to log out the previous session.
 */
package com.pridelix.wspay.ui.account;

import android.text.TextUtils;

import com.pridelix.wspay.account.AuthResult;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;

class ThirdPartyLoginCallback implements ResponseCallback {

    final AccountLoginActivity activity;
    final String previousWsId;
    final String previousLoginToken;


    ThirdPartyLoginCallback(AccountLoginActivity activity, String previousWsId, String previousLoginToken) {
        this.activity = activity;
        this.previousWsId = previousWsId;
        this.previousLoginToken = previousLoginToken;
    }

    @Override
    public void onError(int statusCode, Exception exception) {
        activity.loadingDialog.dismiss();
        ToastHelper.showError(activity.context, statusCode, exception);
    }

    public void onLoginResult(AuthResult authResult) {
        activity.loadingDialog.dismiss();
        ToastHelper.showMessage(activity.context, "登录成功");
        // A null result ends here, after the dialog has been dismissed and the success message
        // shown.
        if(authResult == null) {
            return;
        }

        // logoutPreviousAccount runs only when a stored wsId and token both existed and both
        // differ from the new result's.
        if(!TextUtils.isEmpty(previousWsId) && !previousWsId.equals(authResult.getWsId())){
            if (!TextUtils.isEmpty(previousLoginToken) && !previousLoginToken.equals(authResult.getLoginToken())){
                activity.logoutPreviousAccount(previousWsId, previousLoginToken);
            }
        }

    }

    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the result is not an AuthResult.
        onLoginResult((AuthResult) result);
    }

}
