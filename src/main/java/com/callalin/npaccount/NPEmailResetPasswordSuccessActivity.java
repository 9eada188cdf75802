/*
 * Confirmation screen shown after a reset-password request succeeds. It fills a title, a main
 * message and a sub-message formatted with the email from the intent. Back finishes with
 * RESULT_CANCELED. Close returns to the login-type selection screen or the email check screen,
 * depending on loginSelectType. Go back brings NPEmailLoginActivity to the front.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.callalin.npaccount.view.NPCommmonButton;

import kr.co.callalin.npaccount.NPActivity;

public class NPEmailResetPasswordSuccessActivity extends NPActivity{
	private TextView title;
	private TextView tvMessageArea;
	private TextView tvMainMessage;
	private NPCommmonButton btGoBack;
	
	/**
	 * Set from the intent extra of the same name; -1 when it is absent, and only 1 routes close to
	 * NPLoginATypeSelectActivity.
	 */
	private int loginSelectType = -1;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	/**
	 * 리턴 버튼 클릭시 처리 
	 * 
	 * 현재 액티비티를 종료한다 
	 * 
	 * @param v
	 */
	public void onBackBtnClick (View v)
	{
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	/**
	 * close 버튼 클릭시 처리 
	 * 
	 * 모든 액티비티를 닫는다
	 * 
	 * @param v
	 */
	public void onCloseBtnClick (View v)
	{
		Intent intent = new Intent();
		
		// Signals the target screen that the flow is being closed.
		intent.putExtra("close", true);
		if(loginSelectType == 1)
		{				
			intent.setClass(this, NPLoginATypeSelectActivity.class);
		}else 
		{
			intent.setClass(this, NPEmailLoginCheckActivity.class);

		}
		
		// CLEAR_TOP finishes whatever sits above an existing target instance, and SINGLE_TOP hands
		// this intent to that instance instead of recreating it.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_passwd_success);
		
		if(getIntent().hasExtra("loginSelectType"))
			loginSelectType = getIntent().getIntExtra("loginSelectType", -1);
		
		setInitData();
		
		WindowManager.LayoutParams att = getWindow().getAttributes();
		// Clears FLAG_LAYOUT_IN_SCREEN; the change takes effect only when setAttributes applies
		// the modified attributes.
		att.flags &= ~(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setAttributes(att);
	}

	public void onGoBackBtnClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(this, NPEmailLoginActivity.class);
		// Same flag pair as close, but aimed at NPEmailLoginActivity and without the "close"
		// extra.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	private void setInitData() {
		title = (TextView)findViewById(R.id.title);
		tvMainMessage = (TextView)findViewById(R.id.tvMainMessage);
		tvMessageArea = (TextView)findViewById(R.id.tvMessageArea);
		btGoBack = (NPCommmonButton)findViewById(R.id.btGoBack);
	
		title.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_reset_password_title));
		
		tvMainMessage.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_reset_success_msg));
		
		// A missing "email" extra gives null here, which String.format renders as the text "null".
		String email = getIntent().getStringExtra("email");
		String strFormat = NPStringResource.getText(getApplicationContext(), R.string.np_email_reset_success_sub_msg);
		// Fills the localized format string with the address, for example a "%s" placeholder
		// becomes the email passed in by the reset screen.
		String strMsg = String.format(strFormat, email);
		tvMessageArea.setText(strMsg);
		
		btGoBack.setText(NPStringResource.getText(getApplicationContext(), R.string.np_btn_go_back));
	}

}
