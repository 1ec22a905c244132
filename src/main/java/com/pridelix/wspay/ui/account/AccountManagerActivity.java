/*
 * Shows the account details screen. On create it checks for a stored login token. With no token it
 * starts AccountLoginActivity for a result. With a token it fetches user info through
 * AccountController with an AccountInfoCallback. showAccountInfo fills the account, nickname and
 * phone rows. When no phone is bound, the phone row becomes an underlined, focusable link. Login
 * results decide what happens next: results 1 and 3 close this screen, and result 2 reloads the
 * info. A new intent also shows the dialog and reloads.
 */
package com.pridelix.wspay.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelix.wspay.ResDrawable;
import com.pridelix.wspay.ResId;
import com.pridelix.wspay.ResLayout;
import com.pridelix.wspay.ResString;
import com.pridelix.wspay.core.log.Logger;
import com.pridelix.wspay.account.AccountController;
import com.pridelix.wspay.account.AccountInfo;
import com.pridelix.wspay.ui.view.LoadingDialog;

public class AccountManagerActivity extends Activity{

	TextView phoneView;
	private TextView phoneHintView;
	Button changeButton;
	View loadingView;
	
	LoadingDialog loadingDialog;

	private TextView nicknameView;
	private TextView wsNumView;
	
	Context context;

	private void checkLogin(){

		String token = AccountController.getLoginToken(this);
		if(TextUtils.isEmpty(token)){
			Intent intent = new Intent(this, AccountLoginActivity.class);
			// The request code is 1. onActivityResult ignores the request code and switches on the
			// result code alone.
			startActivityForResult(intent, 1);
		} else {
			loadAccountInfo();
		}

	}
	
	final void showAccountInfo(AccountInfo info){
		
		Logger.log("tester", "info = " + info.toString());
		
		// A null or empty value becomes an empty string, so the label appears with no value rather
		// than with the text null.
		String strWsNum = "网宿账号:  " + (TextUtils.isEmpty(info.getWsAccount()) ? "" : info.getWsAccount());
		String strNickname = "昵称:  " + (TextUtils.isEmpty(info.getNickname()) ? "" : info.getNickname());
		
		String strPhone = null;
		// No bound phone, so the row turns into a clickable link that leads to phone submission,
		// and the hint is shown.
		if(TextUtils.isEmpty(info.getPhone())){
			phoneView.setFocusable(true);
			phoneView.setClickable(true);
			strPhone = "绑定手机:  " + getResources().getString(ResString.account_bind_phone);
			Spannable sp = new SpannableString(strPhone);
			// The label prefix is seven characters: four characters, a colon and two spaces.
			// Starting at index 6 therefore underlines the second space plus the bind-phone
			// resource text.
			sp.setSpan(new UnderlineSpan(), 6, strPhone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			phoneView.setText(sp);
			phoneView.setOnFocusChangeListener(new AccountManagerFocusListener(this, sp));
			phoneView.setOnClickListener(new AccountSubmitClickListener(this));
			phoneHintView.setVisibility(View.VISIBLE);
			
		} else {
			phoneView.setFocusable(false);
			strPhone = "绑定手机:  " + info.getPhone();
			// INVISIBLE hides the hint but keeps its layout space.
			phoneHintView.setVisibility(View.INVISIBLE);
			phoneView.setText(strPhone);
		}
		
		nicknameView.setText(strNickname);
		wsNumView.setText(strWsNum);
	}
	
	private void loadAccountInfo(){
        AccountController.fetchUserInfo(this, new AccountInfoCallback(this));
	}
	
	private void initTitleBar() {
		ImageView iconView = (ImageView) findViewById(ResId.iv_modlue_title);
		TextView titleView = (TextView) findViewById(ResId.tv_module_title);

		iconView.setImageResource(ResDrawable.com_icon_back);
		titleView.setText("账号管理");
	}
	
	private void bindViews(){
		nicknameView = (TextView) findViewById(ResId.tv_account_nickname);
		wsNumView = (TextView) findViewById(ResId.tv_account_ws_num);
		phoneView = (TextView) findViewById(ResId.tv_account_phone_num);
		phoneHintView = (TextView) findViewById(ResId.tv_account_phone_hint);
		loadingView = findViewById(ResId.mode_load);
		// Made visible before checkLogin starts the first fetch.
		loadingView.setVisibility(View.VISIBLE);
		changeButton = (Button) findViewById(ResId.btn_account_changes);
		changeButton.setOnClickListener(changeClickListener);
	}
	
	View.OnClickListener changeClickListener = new AccountChangeClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Result 1 (back pressed before any session event) and result 3 (session error) close this
		// screen, and result 2 reloads the info. Any other code, including RESULT_CANCELED (0), is
		// ignored.
		switch (resultCode){
		case 1:
		case 3:
			finish();
			break;
		case 2:
			loadAccountInfo();
			break;
		}
		
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResLayout.activity_account_manager);

		context = this;

		initTitleBar();
		bindViews();
		checkLogin();
		// Created after checkLogin but still within onCreate, so onDestroy and onNewIntent can
		// rely on it being non-null.
		loadingDialog = new LoadingDialog(this, false);
	}

	@Override
	protected void onDestroy() {
		
		loadingDialog.dismiss();
		
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		loadingDialog.show();
		loadAccountInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
