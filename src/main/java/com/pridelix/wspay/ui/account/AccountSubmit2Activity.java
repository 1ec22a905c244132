/*
 * Runs the second step of registering a phone or binding one, chosen by the phone_type extra (1
 * means bind, any other value means register). The phone number comes from the id extra. A
 * 60-second countdown starts on entry, and the timer button requests a new verification code. The
 * OK button validates the code and password, stores them in fields, and submits them through
 * AccountController.bindPhone or registerByPhone. loginWithPassword later reuses the stored
 * accountId and password. startCountdown, loginWithPassword and onLoginSucceeded are
 * package-visible. The callback objects created here each receive this activity.
 */
package com.pridelix.wspay.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelix.wspay.ResDrawable;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.ResString;
import com.pridelix.wspay.account.AccountController;
import com.pridelix.wspay.ui.feedback.InputValidator;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

public class AccountSubmit2Activity extends Activity implements View.OnClickListener{

	Button timerButton;
	private EditText passwordInput;
	EditText codeInput;
	private Button okButton;
	Context context;
	
	/**
	 * Filled from the id extra in onCreate, and null if that extra is absent.
	 */
	private String accountId;
	private int phoneType;
	/**
	 * Captured when bind or register is submitted, as typed and without trimming.
	 * loginWithPassword sends this stored value.
	 */
	private String password;
	private String code;
	
	private CountDownButtonTimer countDownTimer;
	
	/**
	 * Cancels any running timer before creating a new one, so only one timer drives the button.
	 * The total is 60 * 1000 = 60000 ms in 1000 ms ticks, which is 60 ticks.
	 */
	final void startCountdown(){
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new CountDownButtonTimer(this, timerButton, 60 * 1000, 1000);
		countDownTimer.start();
		
		timerButton.setFocusable(false);
	}

	/**
	 * Unlike the login callbacks, this does not compare the old session with the new one. It
	 * always logs out the given wsId and token, with a null callback, and then closes the screen.
	 */
	final void onLoginSucceeded(String previousWsId, String previousLoginToken){
		AccountController.logout(this, previousWsId, previousLoginToken, null);
		ToastHelper.showMessage(context, "登录成功");
		finish();
	}

	private void cancelCountdown(){
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	private void initTitleBar() {
		ImageView iconView = (ImageView) findViewById(ResId.iv_modlue_title);
		TextView titleView = (TextView) findViewById(ResId.tv_module_title);

		iconView.setImageResource(ResDrawable.com_icon_back);

		// Read here, and initTitleBar runs first in onCreate, so phoneType is set before any click
		// can reach requestCode or onClick.
		phoneType = getIntent().getIntExtra("phone_type", 0);
		if(phoneType == 1){
			titleView.setText("绑定手机");
		} else {
			titleView.setText("注册");
		}
		
	}

	private void bindViews(){
		// The view with id edt_account_id holds the verification code on this screen.
		codeInput = (EditText) findViewById(ResId.edt_account_id);
		passwordInput = (EditText) findViewById(ResId.edt_account_key);
		timerButton = (Button) findViewById(ResId.btn_account_timer);
		okButton = (Button) findViewById(ResId.btn_account_ok);
		
		timerButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	private void bindPhone(){
		final LoadingDialog loadingDialog = new LoadingDialog(this, false);
		loadingDialog.show();

		password = passwordInput.getText().toString();
		code = codeInput.getText().toString();

        AccountController.bindPhone(this, accountId, password, code, new BindAccountCallback(this, loadingDialog));
	}
	
	private void register(){
		final LoadingDialog loadingDialog = new LoadingDialog(this, false);
		loadingDialog.show();
		
		password = passwordInput.getText().toString();
		code = codeInput.getText().toString();

        AccountController.registerByPhone(this, accountId, password, code, new RegisterCallback(this, loadingDialog));
	}
	
	private void requestCode(){

		// The info text is hidden, so only the spinner appears while the code request runs.
		LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.setInfoVisible(false);
		loadingDialog.show();
        String type;
        // The request type string follows phoneType: 1 gives the binding type, anything else the
        // registration type.
        if(phoneType == 1) {
            type = "BINDING_PHONE";
        } else {
            type = "REGISTER";
        }

        AccountController.requestVerificationCode(this, type, accountId, new VerifyCallback(this, loadingDialog));
	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();

		if (id == ResId.btn_account_timer) {
			requestCode();
			
		} else if (id == ResId.btn_account_ok) {
			
			// Checks run in order: empty code, empty password, then the password rule. Each
			// failure shows a single toast and stops.
			if(TextUtils.isEmpty(codeInput.getText().toString().trim())){
				ToastHelper.showMessage(context, "请输入验证码");
				return;
			} 
			if(TextUtils.isEmpty(passwordInput.getText().toString().trim())){
				ToastHelper.showMessage(context, "请输入密码");
				return;
			}
			String password = passwordInput.getText().toString().trim();
			// Only a password that passes InputValidator.isValidPassword reaches submission. Any
			// other password shows the password-rule resource text.
			if(!TextUtils.isEmpty(password) && InputValidator.isValidPassword(password)){
				if(phoneType == 1){	//绑定手机
					bindPhone();
				} else {	//注册
					register();
				}
			} else {
				ToastHelper.showMessage(context, getResources().getString(ResString.account_key_tips));
			}
			
		}
		
	}
	
	final void loginWithPassword(){
		final LoadingDialog loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setInfo("登录中...");

		// Read before the login request, so SubmitCallback receives the session that was stored
		// before this login.
		String wsId = AccountController.getWsId(this);
		String loginToken = AccountController.getLoginToken(this);

		AccountController.login(this, accountId, password, new SubmitCallback(this, loadingDialog, wsId, loginToken));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResLayout.activity_account_submit2);

		context = this;

		initTitleBar();
		bindViews();
		
		accountId = getIntent().getStringExtra("id");
		
		// The countdown starts on entry, before any tap on the timer button.
		startCountdown();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Stops a ticking timer so it no longer updates the button after the activity is
		// destroyed.
		cancelCountdown();
	}

}
