/*
 * The screen keeps the phone type from the Intent, validates the trimmed phone number on the OK
 * click, and only then shows a loading dialog and asks AccountController for a code of type
 * REGISTER or BINDING_PHONE. The dialog and the phone go to SubmitResultCallback, which carries on
 * from the reply.
 */
package com.pridelix.wspay.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelix.wspay.ResDrawable;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.account.AccountController;
import com.pridelix.wspay.ui.feedback.InputValidator;
import com.pridelix.wspay.ui.feedback.ToastHelper;
import com.pridelix.wspay.ui.view.LoadingDialog;

/**
 * First step of sign-up (phone_type 0) and of binding a phone (phone_type 1): the phone number is
 * checked, a code is requested, and SubmitResultCallback opens AccountSubmit2Activity.
 */
public class AccountSubmitActivity extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate; the validation toasts use it, so it must be set before any click.
	 */
	Context context;
	TextView hintView;
	private EditText phoneInput;
	private int phoneType;

	private void initTitleBar() {
		ImageView iconView = (ImageView) findViewById(ResId.iv_modlue_title);
		TextView titleView = (TextView) findViewById(ResId.tv_module_title);

		iconView.setImageResource(ResDrawable.com_icon_back);

		// Read here and used later by requestCode, so initTitleBar must run before a click; a
		// missing extra gives 0, sign-up.
		phoneType = getIntent().getIntExtra("phone_type", 0);
		if(phoneType == 1){
			titleView.setText("绑定手机");
		} else {
			titleView.setText("注册");
		}
	}

	private void bindViews(){
		phoneInput = (EditText) findViewById(ResId.edt_account_id);
		hintView = (TextView) findViewById(ResId.tv_account_phone_hint);
		findViewById(ResId.btn_account_ok).setOnClickListener(this);

		// The hint is 12 characters or more; characters 4 to 12 change colour with the focus.
		Spannable sp = new SpannableString(hintView.getText());
		phoneInput.setOnFocusChangeListener(new SubmitFocusListener(this, sp));
	}

	private void requestCode(String phone){
		// Shown before the request and handed to SubmitResultCallback with the phone, which
		// handles the rest.
		LoadingDialog loadingDialog = new LoadingDialog(this, false);
		loadingDialog.show();

		String type;
		// Any type other than 1 requests a REGISTER code.
		if(phoneType == 1) {
			type = "BINDING_PHONE";
		} else {
			type = "REGISTER";
		}

		AccountController.requestVerificationCode(this, type, phone, new SubmitResultCallback(this, loadingDialog, phone));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResId.btn_account_ok) {
			// Trimmed so spaces around the number do not fail the 11-digit check.
			String phone = phoneInput.getText().toString().trim();
			// The empty case is checked first so it gets its own message rather than the format
			// one.
			if(TextUtils.isEmpty(phone)){
				ToastHelper.showMessage(context, "请输入手机号码");
			} else if(!InputValidator.isPhoneNumber(phone)) {
				ToastHelper.showMessage(context, "请输入正确的手机号");
			} else {
				requestCode(phone);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResLayout.activity_account_submit);

		context = this;

		initTitleBar();
		bindViews();
	}

}
