/*
 * Lets the user create a password for the email address handed in by the intent, then signs up
 * through NPAccount.emailSignUp. The password must be longer than five characters; while the
 * sign-up runs, a progress dialog blocks the back key. onResult sends the user back through
 * closeActivity when the code is 0 (success) or 1301 or 1202 (failure, with the code attached);
 * any other code shows a toast. closeActivity returns to the login-type selection screen or the
 * email check screen, depending on loginSelectType. The terms link opens a web page chosen by
 * locale. Like the reset screen, a keyboard-detector overlay hides the top container while the
 * keyboard is up and shows it again when it closes.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.callalin.npaccount.view.NPCommmonButton;
import com.callalin.npaccount.view.NPEditText;
import com.callalin.npaccount.view.NPEditText.NPTextChangedListener;
import com.callalin.npaccount.view.NPProgressDialog;
import com.callalin.npaccount.view.SoftKeyboardDectectorView;
import com.callalin.npaccount.view.SoftKeyboardDectectorView.OnHiddenKeyboardListener;
import com.callalin.npaccount.view.SoftKeyboardDectectorView.OnShownKeyboardListener;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.NPLocale.LOCALE;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;

/**
 * Implements the sign-up result callback, the keyboard Done action and text-change handling that
 * enables the sign-up button.
 */
public class NPEmailSignUpActivity extends NPActivity  implements NPListener, OnEditorActionListener, NPTextChangedListener{
	private NPCommmonButton btSignUp;
	private TextView title;
	private TextView tvMessageArea;
	private TextView tvEmail;
	private NPEditText npEditText;
	private NPAccount npAccount;
	private TextView tvTermsPolicy;
	private NPProgressDialog progressDialog;
	/**
	 * Stays -1 unless the intent carries "loginSelectType"; only the value 1 makes closeActivity
	 * target NPLoginATypeSelectActivity.
	 */
	private int loginSelectType = -1;
	private SoftKeyboardDectectorView softKeyboardDecector;
	Handler topLayoutHandler = new Handler();
	
	View topContainer;
	
	Runnable topLayoutShowRunnable = new Runnable() {
		
		@Override
		public void run() {
			topContainer.setVisibility(View.VISIBLE);
		}
	};
	Runnable topLayoutGoneRunnable = new Runnable() {
		
		@Override
		public void run() {
			topContainer.setVisibility(View.GONE);
		}
	};
	
	/**
	 * 페이지 종료시에 정보 전달하는 동작 
	 * @param intent
	 */
	public void closeActivity(Intent intent)
	{
		// The caller supplies the extras; this method only picks the target screen and the flags.
		// With CLEAR_TOP and SINGLE_TOP, an existing target instance receives the intent and the
		// activities above it are finished.
		if(loginSelectType == 1)
		{				
			intent.setClass(this, NPLoginATypeSelectActivity.class);
		}else 
		{
			intent.setClass(this, NPEmailLoginCheckActivity.class);

		}
		
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Dismissed for any returned result, before the request code is checked.
		progressDialog.dismiss();
		// Only request code 38932 is handled. A cancel finishes this screen, and OK closes the
		// flow with isLoginSuccess true in a new intent, so the returned intent's extras are not
		// forwarded.
		if(requestCode == 38932)
		{			
			if(resultCode == RESULT_CANCELED)
			{
				finish();
			}else if(resultCode == RESULT_OK)			
			{				
				intent = new Intent();
				intent.putExtra("isLoginSuccess", true);
				closeActivity(intent);
			}			
		}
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
	@Override
	public void onBackPressed() {
		
		// While the dialog is showing, back is ignored so the screen stays up until onResult
		// dismisses it.
		if(progressDialog.isShowing() == false){
			super.onBackPressed();
		}
	}
	/**
	 * close 버튼 클릭시에 처리
	 * 
	 * 모든 액티비티를 닫는다
	 * 
	 * @param v
	 */
	public void onCloseBtnClick (View v)
	{
		Intent intent = new Intent();		
		// Marks the intent as a close request before closeActivity chooses where it goes.
		intent.putExtra("close", true);
		closeActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npemail_signup);
		npAccount = NPAccount.getInstance(this);
		if(getIntent().hasExtra("loginSelectType"))
			loginSelectType = getIntent().getIntExtra("loginSelectType", -1);
		setInitData();
		setSoftKeyBoardListener();
		WindowManager.LayoutParams att = getWindow().getAttributes();
		att.flags &= ~(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setAttributes(att);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		topLayoutHandler.removeCallbacks(topLayoutShowRunnable);
		topLayoutHandler.removeCallbacks(topLayoutGoneRunnable);
		topLayoutHandler = null;
		
	}
	
	@Override
	public boolean onEditorAction(TextView v, int action, KeyEvent arg2) {
		boolean hasAction = false;
		if(action == EditorInfo.IME_ACTION_DONE)
		{			
			onSignUpBtnClick(null);
			hasAction = true;
		}	
		return hasAction;
	}
	
	@Override
	public void onResult(final NPResult result) {
		progressDialog.dismiss();
		
		// For either of these two codes, the flow closes with isLoginSuccess false and the code in
		// "errorCode", so the target screen can act on it.
		if(result.errorCode == 1301
				|| result.errorCode == 1202)
		{
			Intent intent = new Intent();
			intent.putExtra("isLoginSuccess", false);
			intent.putExtra("errorCode", result.errorCode);
			closeActivity(intent);			
		}
		else if(result.errorCode == 0)
		{
			Intent intent = new Intent();
			intent.putExtra("isLoginSuccess", true);
			closeActivity(intent);
		}
		else
		{
			// The toast is posted to the UI thread and shows result.errorText exactly as it
			// arrived.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(NPEmailSignUpActivity.this,result.errorText, Toast.LENGTH_LONG).show();
				}
			});
		}
	}	
	/**
	 * 회원가입 버튼 클릭 시
	 * 
	 * @param v
	 */
	public void onSignUpBtnClick(View v)
	{
		// 패스워드의 적합성을 검증 
		// 오류 메시지 문구와 오류 배경 표시
		if(npEditText.getText().length() <= 5)
		{
			// Five characters or fewer are rejected: "abcde" shows the length warning, while a
			// six-character password goes on to sign-up.
			tvMessageArea.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_login_password_length_warning_msg));
			tvMessageArea.setVisibility(View.VISIBLE);
			npEditText.setBackgroundResource(R.drawable.form_fail);
		}
		else
		{		
			tvMessageArea.setText("");
			tvMessageArea.setVisibility(View.GONE);
			// Clears the failure styling a previous short password may have left.
			npEditText.setBackgroundResource(R.drawable.form_nor);
			
			progressDialog.show();
			// The email comes from tvEmail, which setInitData filled from the intent, and the
			// password from the field. The activity is passed both as the context and as the
			// listener that receives onResult.
			npAccount.emailSignUp(this, tvEmail.getText().toString(), npEditText.getText(), this);
			
		}
	}
	/**
	 * 화면 구성 요소를 초기화한다 
	 */
	public void setInitData(){
		topContainer = (View)findViewById(R.id.topContainer);
		tvEmail = (TextView)findViewById(R.id.tvEmail);
		tvMessageArea = (TextView)findViewById(R.id.tvMessageArea);
		npEditText = (NPEditText)findViewById(R.id.etPasswordInput);
		btSignUp = (NPCommmonButton)findViewById(R.id.btSignUp);	
		title = (TextView)findViewById(R.id.title);
		tvTermsPolicy = (TextView)findViewById(R.id.tvTermsPolicy);
		
		title.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_sign_up_title));
		
		npEditText.setHint(NPStringResource.getText(getApplicationContext(), R.string.np_email_login_create_password_input_hint));
		npEditText.setListener(this);
		npEditText.setEditorActionListener(this);
		// The Done action routes through onEditorAction to onSignUpBtnClick.
		npEditText.setImeOption(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		npEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		npEditText.setTransformationMethod();
		npEditText.setFocus();
		
		btSignUp.setText(NPStringResource.getText(getApplicationContext(), R.string.np_btn_signup));

		tvTermsPolicy.setText(NPStringResource.getText(getApplicationContext(), R.string.np_login_terms_and_policy));
		
		String email = getIntent().getStringExtra("email");
		// The address is shown in a plain TextView and read back from it in onSignUpBtnClick, so
		// this extra decides which account is created.
		tvEmail.setText(email);
		
		tvMessageArea.setVisibility(View.GONE);
		
		// Created during setup so that onBackPressed, onActivityResult and onResult can all use
		// it.
		progressDialog = new NPProgressDialog(this);
	}
	
	public void onTermsPolicyBtnClick(View v)
	{
		// A Japanese locale opens "term/2" under the page server URL; every other locale opens
		// "term/3".
		if(npAccount.getLocale() == LOCALE.JA_JP)
			npAccount.showWebNotitle(this, NPRequestType.getPageServerURL() + "term/2");
		else
			npAccount.showWebNotitle(this, NPRequestType.getPageServerURL() + "term/3");
	}
	
	/**
	 * 입력 내용이 있으면 btSignUp 버튼을 활성화 하고
	 * 비어 있으면 버튼을 비활성화 하고 오류 표시를 지운다 
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the field disables sign-up and also resets the failure background and warning
		// left by a rejected password.
		if(s.length() > 0)
		{
			btSignUp.setEnabled(true);
		}
		else
		{
			btSignUp.setEnabled(false);
			npEditText.setBackgroundResource(R.drawable.form_nor);
			tvMessageArea.setText("");
			tvMessageArea.setVisibility(View.GONE);	
		}
	}
	
	public void setSoftKeyBoardListener() {
		 
		this.softKeyboardDecector = new SoftKeyboardDectectorView(this);
		// The overlay covers the whole content area, so it can sense the window resize when the
		// keyboard appears or goes away.
		addContentView(softKeyboardDecector, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
 
		softKeyboardDecector.setOnShownKeyboard(new OnShownKeyboardListener() {
			@Override
			public void onShowSoftKeyboard() {
				// Each event queues its runnable 100 ms later. Rapid toggling can queue both, and
				// the last one posted decides the final visibility of the top container.
				topLayoutHandler.postDelayed(topLayoutGoneRunnable, 100);
			}
		});
		softKeyboardDecector.setOnHiddenKeyboard(new OnHiddenKeyboardListener() {
 
			@Override
			public void onHiddenSoftKeyboard() {
				topLayoutHandler.postDelayed(topLayoutShowRunnable, 100);
			}
		});
		
	}
}
