/*
 * Collects an email address, checks it on the device, and sends a password-reset request through
 * the shared NPAccount. The result comes back in onResult. A valid address must be 50 characters
 * or fewer and must pass CommonUtil.isValidEmail. While the request is pending, a progress dialog
 * is shown and the back key is ignored. On success the success screen opens with the email and
 * loginSelectType; on failure a toast shows the error text. A full-screen
 * SoftKeyboardDectectorView overlay hides the top container 100 ms after the keyboard appears and
 * shows it again 100 ms after it hides.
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
import kr.co.callalin.npaccount.request.NPEmailAccountResetPasswordRequest;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.CommonUtil;

/**
 * NPListener receives the reset result, OnEditorActionListener handles the keyboard Done key, and
 * NPTextChangedListener enables or disables the reset button as the text changes.
 */
public class NPEmailResetPasswordActivity extends NPActivity implements NPListener, OnEditorActionListener, NPTextChangedListener{
	private NPCommmonButton btResetPasswd;
	private TextView title;
	private TextView tvMessageArea;
	/**
	 * Holds the email being reset; onResult reads it again to pass the address to the success
	 * screen.
	 */
	NPEditText npEditText;
	private NPAccount npAccount;
	private NPProgressDialog progressDialog;
	
	private SoftKeyboardDectectorView softKeyboardDecector;
	/**
	 * Stays -1 when the intent has no "loginSelectType" extra; onCloseBtnClick sends the user to
	 * NPLoginATypeSelectActivity only when it is 1.
	 */
	int loginSelectType = -1;
	/**
	 * Created during field initialisation, so it posts to the looper of the thread that builds the
	 * activity; the keyboard listeners queue both runnables here.
	 */
	Handler topLayoutHandler = new Handler();
	
	View topContainer;
	private View midContainer;
	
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
	
	@Override
	public void onBackPressed() {
		
		// Swallows back while the dialog is showing, so the user cannot leave with a request in
		// flight; onResult dismisses the dialog and back works again.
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
		
		// Tells the target screen that the flow is being closed rather than resumed.
		intent.putExtra("close", true);
		if(loginSelectType == 1)
		{				
			intent.setClass(this, NPLoginATypeSelectActivity.class);
		}else 
		{
			intent.setClass(this, NPEmailLoginCheckActivity.class);

		}
		
		// With CLEAR_TOP, if the target is already in the task, every activity above it (this one
		// included) is finished; SINGLE_TOP then delivers the intent to that existing instance
		// instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_passwd);
		
		npAccount = NPAccount.getInstance(this);
		
		if(getIntent().hasExtra("loginSelectType"))
			loginSelectType = getIntent().getIntExtra("loginSelectType", -1);
		
		// setInitData and setSoftKeyBoardListener must both run here, because onResume and onPause
		// use topContainer, midContainer and softKeyboardDecector, which they assign.
		setInitData();
		setSoftKeyBoardListener();
		WindowManager.LayoutParams att = getWindow().getAttributes();
		// Clears FLAG_LAYOUT_IN_SCREEN on a copy of the window attributes; the change only applies
		// once setAttributes writes them back.
		att.flags &= ~(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().setAttributes(att);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any show/hide runnables still queued, so none runs against this activity's views
		// after it is destroyed.
		topLayoutHandler.removeCallbacks(topLayoutShowRunnable);
		topLayoutHandler.removeCallbacks(topLayoutGoneRunnable);
		topLayoutHandler = null;
	
	}

	/**
	 * 비밀번호 재설정 버튼 클릭시 
	 * 
	 */
	public void onResetPasswdBtnClick(View v)
	{
		// 이메일 길이(50자 이하)와 형식을 검증 
		// 오류 메시지 문구와 오류 배경 표시 
		boolean isValid = false;
		// An address over 50 characters fails without a format check: 51 characters is invalid,
		// while exactly 50 goes on to isValidEmail.
		if(npEditText.getText().length() > 50) isValid = false;
		else isValid = CommonUtil.isValidEmail(npEditText.getText());
		if(isValid)
		{
			tvMessageArea.setText("");
			tvMessageArea.setVisibility(View.GONE);
			// Shown before sending; onResult dismisses it on both success and failure.
			progressDialog.show();
			// The activity passes itself to the request, and the reset result arrives in onResult.
			NPEmailAccountResetPasswordRequest req = new NPEmailAccountResetPasswordRequest(this);
			req.setUserID(npEditText.getText());
			npAccount.sendRequest(req);
		}
		else
		{			
			tvMessageArea.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_reset_check_email_format_warning_msg));
			tvMessageArea.setVisibility(View.VISIBLE);
			// Marks the field as failed; nothing in this class sets the background back.
			npEditText.setBackgroundResource(R.drawable.form_fail);
		}
	}
	@Override
	public void onResult(final NPResult result) {
		progressDialog.dismiss();

		// An error code of 0 counts as success; any other code shows the error toast.
		if(result.errorCode == 0)
		{
			// The navigation is posted with runOnUiThread, so it runs on the UI thread whichever
			// thread delivers the result.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("loginSelectType", loginSelectType);
					intent.putExtra("email", npEditText.getText());
					intent.setClass(NPEmailResetPasswordActivity.this, NPEmailResetPasswordSuccessActivity.class);
					// Request code 38941; onActivityResult here has an empty body, so whatever the
					// success screen returns is ignored.
					startActivityForResult(intent, 38941);
				}
			});		
		}
		else
		{
			// Runs on the result before the toast reads result.errorText.
			NPStringResource.convertErrorText(this, result);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(NPEmailResetPasswordActivity.this,result.errorText, Toast.LENGTH_LONG).show();
				}
			});
			
		}
	}
	
	/**
	 * 화면 구성 요소를 초기화한다 
	 */
	private void setInitData() {

		topContainer = (View)findViewById(R.id.topContainer);
		midContainer = (View)findViewById(R.id.midContainer);
		
		title = (TextView)findViewById(R.id.title);
		tvMessageArea = (TextView)findViewById(R.id.tvMessageArea);
		npEditText = (NPEditText)findViewById(R.id.etEmailInput);
		btResetPasswd = (NPCommmonButton)findViewById(R.id.btResetPasswd);	
		
		title.setText(NPStringResource.getText(getApplicationContext(), R.string.np_email_reset_password_title));

		npEditText.setHint(NPStringResource.getText(getApplicationContext(), R.string.np_email_login_email_input_hint));
		npEditText.setListener(this);
		npEditText.setEditorActionListener(this);
		// Makes the keyboard's action key send IME_ACTION_DONE, which onEditorAction turns into a
		// reset attempt; the no-extract flag keeps the field itself visible instead of a
		// full-screen editor.
		npEditText.setImeOption(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
		npEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		npEditText.setFocus();
	
		// Pre-fills the field with the "email" extra passed in by the previous screen.
		String email = getIntent().getStringExtra("email");
		npEditText.setText(email);
		
		btResetPasswd.setText(NPStringResource.getText(getApplicationContext(), R.string.np_btn_reset_password));
		tvMessageArea.setVisibility(View.GONE);
		
		// Created here, so onBackPressed and onResult can use it from the first frame.
		progressDialog = new NPProgressDialog(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides both containers and the keyboard overlay while paused; onResume makes all three
		// visible again.
		topContainer.setVisibility(View.GONE);
		midContainer.setVisibility(View.GONE);
		softKeyboardDecector.setVisibility(View.GONE);
		
	}
	
	/**
	 * 입력 내용이 있으면 btResetPasswd 버튼을 활성화 하고
	 * 비어 있으면 메시지를 지우고 버튼을 비활성화 한다 
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Enables the button for any non-empty text; clearing the field also clears the warning
		// and disables the button.
		if(s.length() > 0)
		{
			btResetPasswd.setEnabled(true);
		}
		else
		{
			tvMessageArea.setText("");
			tvMessageArea.setVisibility(View.GONE);	
			btResetPasswd.setEnabled(false);
		}
	}
	/**
	 * 키보드 이벤트 액션 
	 */
	@Override
	public boolean onEditorAction(TextView v, int action, KeyEvent arg2) {
		boolean hasAction = false;
		if(action == EditorInfo.IME_ACTION_DONE)
		{			
			// Takes the same path as the button; passing null is fine because
			// onResetPasswdBtnClick never reads its view.
			onResetPasswdBtnClick(null);
			// Returning true consumes the Done action; any other action is left to the default
			// handling.
			hasAction = true;
		}	
		return hasAction;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		topContainer.setVisibility(View.VISIBLE);
		midContainer.setVisibility(View.VISIBLE);
		softKeyboardDecector.setVisibility(View.VISIBLE);
	}
	public void setSoftKeyBoardListener() {
		 
		this.softKeyboardDecector = new SoftKeyboardDectectorView(this);
		// Added on top of the layout at full size, so the detector sees the window size change
		// when the keyboard opens or closes.
		addContentView(softKeyboardDecector, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
 
		softKeyboardDecector.setOnShownKeyboard(new OnShownKeyboardListener() {
			@Override
			public void onShowSoftKeyboard() {
				// Both runnables can be queued at once. If the keyboard shows and hides within 100
				// ms, the hide runs first and the show last, so the top container ends up visible.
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
