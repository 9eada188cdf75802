/*
 * Collects an email address, asks the account service whether it is registered, and routes the
 * user to a login or sign-up screen, then relays that screen's outcome to whoever launched this
 * one. onCreate reads the launch extras "loginSelectType" and "mode", builds the views in
 * setInitData and adds a keyboard detector. The continue button or the IME done action sends the
 * check, and onResult picks the next activity and request code from the reply and the mode.
 * onActivityResult and onNewIntent turn the child's answer into this activity's result, so the
 * mode chosen at launch decides both what is started and what is returned.
 */
package com.callalin.npaccount;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.view.NPCommmonButton;
import com.callalin.npaccount.view.NPEditText;
import com.callalin.npaccount.view.NPEditText.NPTextChangedListener;
import com.callalin.npaccount.view.NPProgressDialog;
import com.callalin.npaccount.view.SoftKeyboardDectectorView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.NPCommonPrefCtl;
import kr.co.callalin.npaccount.request.NPCheckEmailAccountRegisteredRequest;
import kr.co.callalin.npaccount.resultset.NPCheckEmailAccountRegisteredResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.CommonUtil;
import kr.co.callalin.util.StringUtil;

public class NPEmailLoginCheckActivity extends NPActivity implements TextView.OnEditorActionListener , NPTextChangedListener, NPListener{
	private View rootLayout;
	View topContainer;
	/**미드 레이아웃*/
	private View midContainer;
	private TextView title;
	//입력시 텍스트 변화를 감지하기 위한 커스텀 텍스트 뷰
	NPEditText npEditText;
	TextView tvMessageArea;
	private NPCommmonButton btContinue;
	private SoftKeyboardDectectorView softKeyboardDecector;

	/**
	 * Stays -1 unless the launch intent has "loginSelectType". A value of 1 sends outcomes to
	 * NPLoginATypeSelectActivity through a new intent instead of setResult, and -1 switches the
	 * root background in setInitData.
	 */
	int loginSelectType = -1;

	/**
	 * Null for plain login; otherwise one of the two MODE constants below, copied from the launch
	 * intent and forwarded to NPEmailLoginActivity.
	 */
	String mode = null;

	private NPProgressDialog progressDialog;

	public static final String MODE_GET_NPSN = "getNpsn";
	public static final String MODE_DATA_RESTORE = "dataRestore";
	
	/**
	 * Sends the email check built in onContinueBtnClick; the reply is handled in onResult.
	 */
	private NPAccount npAccount;
	private Handler handler = new Handler();
	/**
	 * Posted 100 ms after setInitData decides on prefill; onDestroy removes both runnables before
	 * dropping the handler.
	 */
	private Runnable hideImeRunnable = new Runnable() {
		public void run() {
			npEditText.hideSoftKeyBoard();
		}
	};
	private Runnable showImeRunnable = new Runnable() {
		public void run() {
			npEditText.showSoftKeyBoard();
		}
	};

	/**
	 * 탑 레이아웃 표시 핸들러
	 */
	Handler topLayoutHandler = new Handler();
	/**탑 레이아웃 표시 러너블*/
	Runnable topLayoutShowRunnable = new Runnable() {
		public void run() {
			topContainer.setVisibility(View.VISIBLE);
		}
	};
	/**탑 레이아웃 제거 러너블*/
	Runnable topLayoutGoneRunnable = new Runnable() {
		public void run() {
			topContainer.setVisibility(View.GONE);
		}
	};

	// 구글 이메일 정보 가져오는 함수.
	public String getDefaultGoogleEmail(){
		String answer = "";

		Account[] accounts = AccountManager.get(this).getAccounts();
		for (Account account : accounts) {
			if (account.type.equals("com.google")){
				answer = account.name;
				break;
			}
		}

		return answer;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These are the codes onResult uses for plain login and sign-up. With loginSelectType 1,
		// success goes to the select screen with CLEAR_TOP and SINGLE_TOP, so a running instance
		// is brought forward instead of stacking a new one.
		if (requestCode == 38941
				|| requestCode == 38942	) {
			// 로그인 타입 설정창에서 로그인을 했을때.
			if (resultCode == RESULT_OK) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("isLoginSuccess", true);
				// 로그인 타입 설정창에서 호출 했을 경우.
				if (loginSelectType == 1) {
					resultIntent.setClass(this, NPLoginATypeSelectActivity.class);
					resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(resultIntent);
				} else {
					// 로그인 성공값을 전달함.
					setResult(RESULT_OK);
					finish();
				}
			} else {
				// Any non-OK result copies the child's extras and adds the typed email, so the
				// caller can reuse the address.
				Intent recieveIntent = (data != null) ? new Intent(data) : new Intent();
				recieveIntent.putExtra("email", npEditText.getText());
				setResult(RESULT_CANCELED, recieveIntent);
				finish();
			}
		} else if (requestCode == 38944 ) {//npsn 가져오기
			if (resultCode == RESULT_OK) {
				Intent recieveIntent = (data != null) ? new Intent(data) : new Intent();
				setResult(RESULT_OK, recieveIntent);
				finish();
			} 
		} else if (requestCode == 110000) {//dataRestore
			// Data-restore outcome depends on the "npsn" extra. Example: child returns OK with
			// npsn 0 gives RESULT_OK with errorCode 112005 and the email; any nonzero npsn gives
			// errorCode 112001 whatever the result code; a cancel with npsn 0 is passed on as a
			// plain cancel. Every branch here finishes.
			Intent recieveIntent = (data != null) ? new Intent(data) : new Intent();
			long npsn = 0;
			if(data != null){
				npsn = data.getLongExtra("npsn", 0);
			}
			if(npsn == 0){
				if(resultCode == RESULT_CANCELED){
					setResult(RESULT_CANCELED);
				}else{
					recieveIntent.putExtra("email", npEditText.getText());
					recieveIntent.putExtra("errorCode", 112005);
					setResult(RESULT_OK, recieveIntent);	
				}
			}else{
				recieveIntent.putExtra("errorCode", 112001);
				setResult(RESULT_OK, recieveIntent);
			}
			finish();
		}
	}

	public void onBackBtnClick(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onBackPressed() {
		// Back is ignored while the progress dialog is up, so the screen cannot close while a
		// check is pending.
		if(!progressDialog.isShowing()) {
			super.onBackPressed();
		}
	}

	/**닫기 버튼 클릭*/
	public void onCloseBtnClick(View view) {
		Intent intent = new Intent();
		// The "close" extra is read by the select screen, or by onNewIntent here, to cancel the
		// flow.
		intent.putExtra("close", true);
		// 로그인 타입 설정창에서 호출 했을 경우.
		if (loginSelectType == 1) {
			intent.setClass(this, NPLoginATypeSelectActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else {
			finish();			
		}
	}

	/**계속 버튼 클릭*/
	public void onContinueBtnClick(View view) {
		// Length is checked before format: a 51-character address that is otherwise valid still
		// shows the warning and the form_fail background. A valid address shows the progress
		// dialog, which onResult dismisses.
		if ((npEditText.getText().length() > 50) ? false : CommonUtil.isValidEmail(npEditText.getText())) {
			progressDialog.show();
			NPCheckEmailAccountRegisteredRequest request = new NPCheckEmailAccountRegisteredRequest(this);
			request.setUserID(npEditText.getText());
			npAccount.sendRequest(request);
		}
		else {
			tvMessageArea.setText(NPStringResource.getText(getApplicationContext(),
					R.string.np_email_login_check_email_format_warning_msg));
			tvMessageArea.setVisibility(View.VISIBLE);
			npEditText.setBackgroundResource(R.drawable.form_fail);
		}
	}


	/*(non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nplogin_email_check);
		npAccount = NPAccount.getInstance(this);
		
		if(getIntent() != null && getIntent().hasExtra("loginSelectType")) {
			loginSelectType = getIntent().getIntExtra("loginSelectType", -1);
		}

		if(getIntent() != null && MODE_GET_NPSN.equals(getIntent().getStringExtra("mode"))) {
			mode = MODE_GET_NPSN;
		}
		else if(getIntent() != null && MODE_DATA_RESTORE.equals(getIntent().getStringExtra("mode"))) {
			mode = MODE_DATA_RESTORE;
		}

		setInitData();
		setSoftKeyBoardListener();

		WindowManager.LayoutParams windowManagerLP = getWindow().getAttributes();
		//extend view mode를 끈다.
		windowManagerLP.flags &= ~(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setAttributes(windowManagerLP);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending delayed runnables are removed before the handlers are nulled, so none can touch
		// views after destruction.
		handler.removeCallbacks(hideImeRunnable);
		handler.removeCallbacks(showImeRunnable);
		handler = null;
		topLayoutHandler.removeCallbacks(topLayoutShowRunnable);
		topLayoutHandler.removeCallbacks(topLayoutGoneRunnable);
		topLayoutHandler = null;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// The done action runs the same validation as the button; the null view is fine
			// because onContinueBtnClick does not read it.
			onContinueBtnClick(null);
			handled = true;
		}
		return handled;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		boolean isClose = intent.getBooleanExtra("close", false);
		boolean isLoginResult = intent.hasExtra("isLoginSuccess");
		// Close wins over a login result; an intent carrying neither extra is ignored.
		if (isClose) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (isLoginResult) {
			boolean isLoginSuccess = intent.getBooleanExtra("isLoginSuccess", false);
			if (isLoginSuccess) {
				setResult(RESULT_OK);		
				finish();
			} else {
				new Intent().putExtra("errorCode", intent.getExtras().getInt("errorCode"));
				// On failure the received intent itself, with all its extras, becomes the cancel
				// result.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// Hidden on pause and shown again in onResume.
		topContainer.setVisibility(View.GONE);
		midContainer.setVisibility(View.GONE);
		softKeyboardDecector.setVisibility(View.GONE);
	}

	/**
	 * from NPListener
	 */
	public void onResult(final NPResult result) {
		// The dialog is dismissed before either branch, so both success and error clear it; view
		// work then goes through runOnUiThread.
		progressDialog.dismiss();
		final NPCheckEmailAccountRegisteredResult checkResult = (NPCheckEmailAccountRegisteredResult) result;
		if (result.errorCode == 0) {
			runOnUiThread(new Runnable() {public void run() {
				tvMessageArea.setVisibility(View.GONE);
				Intent intent = new Intent();
				intent.putExtra("email", npEditText.getText());
				//넥슨 패스 타입설정창에서 넘어왔을때만 로그인 타입 설정에서 요구하는 값. 
				intent.putExtra("loginSelectType", loginSelectType);
				// A registered email opens NPEmailLoginActivity under the request code matching
				// the mode, which onActivityResult then handles.
				if (checkResult.result.isRegistered == 1) {
					intent.setClass(NPEmailLoginCheckActivity.this, NPEmailLoginActivity.class);
					if(MODE_GET_NPSN.equals(mode)) {
						intent.putExtra("mode", MODE_GET_NPSN);
						startActivityForResult(intent, 38944);
					}
					else if(MODE_DATA_RESTORE.equals(mode)) {
						intent.putExtra("mode", MODE_DATA_RESTORE);
						startActivityForResult(intent, 110000);
					}
					else {
						startActivityForResult(intent, 38941);
					}
				} else {

					// Unregistered email in get-npsn mode returns at once with isLoginSuccess true
					// and errorCode 1203; data-restore mode returns errorCode 112004; only plain
					// mode opens sign-up.
					if(MODE_GET_NPSN.equals(mode)){
						Intent recieveIntent = new Intent();
						recieveIntent.putExtra("isLoginSuccess", true);
						recieveIntent.putExtra("errorCode", 1203);
						setResult(RESULT_OK, recieveIntent);
						finish();
					}
					else if (MODE_DATA_RESTORE.equals(mode)) {
						Intent recieveIntent = new Intent();
						recieveIntent.putExtra("errorCode", 112004);
						setResult(RESULT_OK, recieveIntent);	
						finish();
					}
					else{
						intent.setClass(NPEmailLoginCheckActivity.this, NPEmailSignUpActivity.class);
						startActivityForResult(intent, 38942);
					}

				}
			}});
		} else {
			// 에러 메시지 처리
			NPStringResource.convertErrorText(NPEmailLoginCheckActivity.this, result);
			runOnUiThread(new Runnable() {public void run() {
				Toast.makeText(NPEmailLoginCheckActivity.this, result.errorText, Toast.LENGTH_LONG).show();
			}});
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		topContainer.setVisibility(View.VISIBLE);
		midContainer.setVisibility(View.VISIBLE);
		softKeyboardDecector.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clearing the field disables continue and resets any warning and background set by
		// onContinueBtnClick.
		if (s.length() > 0) {
			btContinue.setEnabled(true);
		} else {
			tvMessageArea.setVisibility(View.GONE);
			btContinue.setEnabled(false);
			npEditText.setBackgroundResource(R.drawable.form_nor);
		}		
	}


	/**보여질 뷰의 데이터 및 기본 세팅을 한다*/
	public void setInitData() {
		rootLayout = findViewById(R.id.rootLayout);
		topContainer = findViewById(R.id.topContainer);
		midContainer = findViewById(R.id.midContainer);
		title = (TextView)findViewById(R.id.title);
		title.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_login_title));

		npEditText = ((NPEditText)findViewById(R.id.etEmailInput));
		npEditText.setListener(this);
		npEditText.setEditorActionListener(this);
		npEditText.setImeOption(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		npEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		btContinue = (NPCommmonButton)findViewById(R.id.btContinue);
		tvMessageArea = ((TextView)findViewById(R.id.tvMessageArea));
		tvMessageArea.setVisibility(View.GONE);

		//다국어 처리
		npEditText.setHint(NPStringResource.getText(getApplicationContext(), R.string.np_email_login_email_input_hint));
		btContinue.setText(NPStringResource.getText(getApplicationContext(), R.string.np_btn_continue));

		String googleId = getDefaultGoogleEmail();
		String lastUsingEmailId =  NPCommonPrefCtl.getInstance().getLastUsingEamilId();
		
		// Prefill happens only when a Google account exists; even then the last-used email takes
		// precedence over the Google name. Exceptions while setting text are swallowed, and
		// continue is enabled with the keyboard hidden. Without a Google account the field gets
		// focus, continue stays disabled until typing, and the keyboard is shown.
		if(!googleId.isEmpty()) {
			try {
				if (StringUtil.isNotNull(lastUsingEmailId)) {
					npEditText.setText(lastUsingEmailId);
					npEditText.setSelection(lastUsingEmailId.length());					
				} else {
					npEditText.setText(googleId);
					npEditText.setSelection(googleId.length());
				}
			} catch (Exception e) {
			}
			btContinue.setEnabled(true);
			handler.postDelayed(hideImeRunnable, 100);
		}
		else {
			npEditText.setFocus();
			btContinue.setEnabled(false);
			handler.postDelayed(showImeRunnable, 100);
		}
		if(loginSelectType == -1) {
			// loginSelectType이 없을 경우 백그라운드를 로그인 백그라운드로 함.
			rootLayout.setBackgroundResource(R.color.np_login_background);
		}
		// Created last; onBackPressed and onResult depend on it existing.
		progressDialog = new NPProgressDialog(this);

	}

	/**소프트키 관련*/
	public void setSoftKeyBoardListener() {
		// The detector covers the whole content area; when the keyboard appears the top container
		// is hidden after 100 ms, and it is shown again 100 ms after the keyboard hides.
		softKeyboardDecector = new SoftKeyboardDectectorView(this);
		addContentView(softKeyboardDecector, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		softKeyboardDecector.setOnShownKeyboard(new SoftKeyboardDectectorView.OnShownKeyboardListener() {
			public void onShowSoftKeyboard() {
				topLayoutHandler.postDelayed(topLayoutGoneRunnable, 100);
			}
		});

		softKeyboardDecector.setOnHiddenKeyboard(new SoftKeyboardDectectorView.OnHiddenKeyboardListener() {
			public void onHiddenSoftKeyboard() {
				topLayoutHandler.postDelayed(topLayoutShowRunnable, 100);
			}
		});
	}
}
