package com.pridelix.wspay.ui.account;

import android.text.TextUtils;

import com.pridelix.wspay.account.AuthResult;
import com.pridelix.wspay.net.ResponseCallback;
import com.pridelix.wspay.ui.feedback.ToastHelper;

/**
 * account and password hold the wsId and login token that were stored before the login call.
 */
class PasswordLoginCallback implements ResponseCallback {

    final AccountLoginActivity activity;
    final String account;
    final String password;

    PasswordLoginCallback(AccountLoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onError(int statusCode, Exception exception) {
        activity.loadingDialog.dismiss();
        ToastHelper.showError(activity.context, statusCode, exception);
    }

    public void onLoginResult(AuthResult authResult) {
        // On a null result nothing happens, and the loading dialog stays shown.
        if(authResult != null) {
            activity.loadingDialog.dismiss();
            ToastHelper.showMessage(activity.context, "登录成功");

            // saveAccount runs only when a stored wsId and token both existed and both differ from
            // the new result's.
            if(!TextUtils.isEmpty(account) && !account.equals(authResult.getWsId())){
                if (!TextUtils.isEmpty(password) && !password.equals(authResult.getLoginToken())) {
                    activity.saveAccount(account, password);
                }
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        // A non-AuthResult throws ClassCastException. A null result passes through.
        onLoginResult((AuthResult) result);
    }

}
