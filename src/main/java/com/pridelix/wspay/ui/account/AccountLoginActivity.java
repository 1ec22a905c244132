/*
 * Runs the account login screen, with a phone-number-and-password login and a third-party login.
 * Each login shows a loading dialog. It then hands the request to AccountController, together with
 * a callback that carries the wsId and login token stored before the request. A LoginCallback is
 * registered as a session listener for the activity's lifetime. On a session update it finishes
 * the screen with result 2, and on a session error it sets result 3. The loginState field is
 * shared with LoginCallback and FinishLoginRunnable, and the back key reads it to decide whether
 * to report result 1 and release all listeners.
 */
package com.pridelix.wspay.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelix.wspay.ResDrawable;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.account.AccountController;
import com.pridelix.wspay.account.SessionListener;
import com.pridelix.wspay.ui.feedback.InputValidator;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

public class AccountLoginActivity extends Activity implements View.OnClickListener {

	private EditText accountIdInput;
	private EditText passwordInput;
	
	// 0: nothing happened yet, 2: logged in, 3: session error
	int loginState = 0;

	/**
	 * Set to this activity in onCreate. The login callbacks use it for toasts, and
	 * FinishLoginRunnable casts it back to Activity to finish the screen.
	 */
	Context context;

	/**
	 * Replaced on every login attempt. The response callbacks dismiss whichever dialog this field
	 * holds at the moment they run.
	 */
	LoadingDialog loadingDialog;
	
	private void initTitleBar() {
		ImageView iconView = (ImageView) findViewById(ResId.iv_modlue_title);
		TextView titleView = (TextView) findViewById(ResId.tv_module_title);

		iconView.setImageResource(ResDrawable.account_icon);
		titleView.setText("账号");
	}
	
	/**
	 * Passes a null callback, so the outcome of the logout is not handled on this screen.
	 */
	private void logoutAccount(String wsId, String loginToken){
		AccountController.logout(this, wsId, loginToken, null);
	}
	
	private void bindViews(){
		findViewById(ResId.tv_account_submit).setOnClickListener(this);
		findViewById(ResId.tv_account_login_third).setOnClickListener(this);
		findViewById(ResId.btn_account_login).setOnClickListener(this);

		accountIdInput = (EditText) findViewById(ResId.edt_account_id);
		passwordInput = (EditText) findViewById(ResId.edt_account_key);
	}

	/**
	 * Package-visible so the login response callbacks can end the session that was stored before
	 * the new login.
	 */
	final void logoutPreviousAccount(String wsId, String loginToken){
		logoutAccount(wsId, loginToken);
	}
	
	/**
	 * The stored wsId and login token are read before the login starts. The callback compares them
	 * with the result to decide whether to call logoutPreviousAccount.
	 */
	private void loginWithPassword(){
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setInfo("登录中...");

		// Trimmed in the same way as in validateInput, so the values sent match the values that
		// passed validation.
		String accountId = accountIdInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		String wsId = AccountController.getWsId(this);
		String loginToken = AccountController.getLoginToken(this);

		AccountController.login(this, accountId, password, new PasswordLoginCallback(this, wsId, loginToken));
	}

	/**
	 * Checks run in a fixed order: empty phone number, phone format, then empty password. The
	 * first failure shows one toast and returns false, so a single tap never produces two
	 * messages.
	 */
	private boolean validateInput(){

		String accountId = accountIdInput.getText().toString().trim();
		if(TextUtils.isEmpty(accountId)){
			ToastHelper.showMessage(context, "请输入手机号码");
			return false;
		} else if(!InputValidator.isPhoneNumber(accountId)) {
			ToastHelper.showMessage(context, "请输入正确的手机号");
			return false;
		} else if(TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
			ToastHelper.showMessage(context, "请输入密码");
			return false;
		}

		return true;
	}

	/**
	 * Reads no input fields and skips validateInput. Only the stored wsId and token are captured
	 * for the callback.
	 */
	private void loginWithThirdParty(){
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setInfo("登录中...");

		String wsId = AccountController.getWsId(this);
		String loginToken = AccountController.getLoginToken(this);

		AccountController.fetchThirdPartyLogins(this, new ThirdPartyLoginCallback(this, wsId, loginToken));
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == ResId.tv_account_submit) {

			Intent intent = new Intent(context, AccountSubmitActivity.class);
			// A phone_type of 0 is the value that AccountSubmit2Activity, reading the same key,
			// treats as registration rather than binding (1).
			intent.putExtra("phone_type", 0);
			context.startActivity(intent);

		} else if (id == ResId.tv_account_login_third) {
			loginWithThirdParty();

		} else if (id == ResId.btn_account_login) {
			// A password login starts only after every input check passes.
			if(validateInput()){
				loginWithPassword();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResLayout.activity_account_login);

		context = this;

		initTitleBar();
		bindViews();

        // Paired with removeListener in onDestroy, so the callback holding this activity does not
        // stay in the controller after the screen is destroyed.
        AccountController.addListener(loginCallback);
	}

    @Override
    protected void onDestroy() {
        AccountController.removeListener(loginCallback);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// A state of 0 means neither a session update nor a session error has arrived. Result
			// 1 makes AccountManagerActivity finish as well. After state 2 or 3, the result
			// already set by the callbacks is kept.
			if(loginState == 0) {
				setResult(1);
                AccountController.releaseListeners();
			}

			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

    /**
     * Instance initializers run when the object is constructed, before onCreate, so this field is
     * non-null when addListener is called.
     */
    private SessionListener loginCallback = new LoginCallback(this);

}
