/*
 * Shows the outcome of a backup attempt and reports a matching NPResult to NPAccount's
 * dataBackupListener. initialize reads the messageType extra, fills in the message text and builds
 * the result that will be reported. The two failure types that need confirmation also reveal a
 * single button, tagged with their type. The screen can close through that button, the close
 * button or back; in each case the listener, when set, receives the stored result and the activity
 * finishes.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPDataBackupMessageActivity extends Activity {
	
	/**
	 * Values of the messageType extra; a missing extra reads as 0, the success type.
	 */
	public static final int MESSAGE_TYPE_BACKUP_SUCCESS = 0;
	public static final int MESSAGE_TYPE_BACKUP_FAIL_LOGIN_USER = 1;
	public static final int MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING = 2;
	public static final int MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST = 3;
	
	private NPAccount npAccount;
	private LinearLayout tempLayout;
	/**
	 * Result built by initialize for the four known message types and reported when the screen
	 * closes.
	 */
	private NPResult result;
	private TextView tvMessage;
	private Button singleBtn;
	private Button doubleBtn_First;
	private Button doubleBtn_Second;

	
	@SuppressWarnings("deprecation")
	private void initialize()
	{
		String title = (String)getIntent().getStringExtra("title");
		int messageType = getIntent().getIntExtra("messageType", 0);
		
		TextView tvTitle = (TextView)findViewById(R.id.title);
		tvTitle.setText(title);
		
		RelativeLayout backBtn = (RelativeLayout)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
		
		tvMessage = (TextView)findViewById(R.id.errorText);
		
		//데이터 백업 성공 
		if( messageType == MESSAGE_TYPE_BACKUP_SUCCESS ){
			
			// The resource text is a format string whose argument is the email passed in by the
			// backup screen.
			String message = String.format(NPStringResource.getText(this, R.string.npres_backup_success_email), getIntent().getStringExtra("email"));
			tvMessage.setText(message);
			
			result = new NPResult(0, NPStringResource.getText(this, R.string.npres_restore_restore_success), NPStringResource.getText(this, R.string.npres_restore_restore_success));
			result.requestTag = NPRequestType.DataBackup.getCode();
		}
		
		
		//이미 로그인 상태 
		
		else if ( messageType == MESSAGE_TYPE_BACKUP_FAIL_LOGIN_USER )
		{
			// Formats the message with the accountType extra and reports code 10011 with the
			// already-login text.
			String message = String.format(NPStringResource.getText(this, R.string.npres_backup_fail_login_user), getIntent().getStringExtra("accountType"));
			tvMessage.setText(message);

			result = new NPResult(10011, NPStringResource.getText(this, R.string.npres_already_login), NPStringResource.getText(this, R.string.npres_already_login));
			result.requestTag = NPRequestType.DataBackup.getCode();
		}
		
		
		// 이메일 중복 
		else if ( messageType == MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING )
		{
			String message = String.format(NPStringResource.getText(this, R.string.npres_backup_fail_email_using), getIntent().getStringExtra("email"));
			tvMessage.setText(message);
			
			//싱글버튼을 설치하고,
			tempLayout =(LinearLayout)findViewById(R.id.bottomContainer_btn_single);
			tempLayout.setVisibility(View.VISIBLE);

			//싱글버튼의 태그에 타입을 삽입한다. 
			singleBtn = (Button)findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING);
			singleBtn.setText(NPStringResource.getText(this, R.string.confirm));
			// Code 90107 is reported for this case, with the in-use text as the second message.
			result = new NPResult(90107, NPStringResource.getText(this, R.string.npres_already_login), NPStringResource.getText(this, R.string.npres_backup_fail_email_using));
			result.requestTag = NPRequestType.DataBackup.getCode();
		}
		
		// 게스트 계정이 아님
		else if ( messageType == MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST )
		{
			tvMessage.setText(NPStringResource.getText(this, R.string.npres_backup_fail_not_guest));
			
			//싱글버튼을 설치하고,
			tempLayout =(LinearLayout)findViewById(R.id.bottomContainer_btn_single);
			tempLayout.setVisibility(View.VISIBLE);

			//싱글버튼의 태그에 타입을 삽입한다. 
			singleBtn = (Button)findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST);
			singleBtn.setText(NPStringResource.getText(this, R.string.confirm));
			
			// Reported with code 90101, using the not-guest text for both messages.
			result = new NPResult(90101, NPStringResource.getText(this, R.string.npres_backup_fail_not_guest), NPStringResource.getText(this, R.string.npres_backup_fail_not_guest));
			result.requestTag = NPRequestType.DataBackup.getCode();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// Passing null works because onCloseBtnClick never reads its view.
		onCloseBtnClick(null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_backup_restore_message);
		npAccount = NPAccount.getInstance(this);
		initialize();
	}
	
	/**
	 * Handles the single button, whose tag is the message type set in initialize. The four known
	 * cases keep the prepared result, and only an unrecognised tag replaces it with a 90104 cancel
	 * result.
	 */
	public void onBtnClick(View v) {
		switch((Integer)v.getTag()){
		case MESSAGE_TYPE_BACKUP_SUCCESS:
			break;
		case MESSAGE_TYPE_BACKUP_FAIL_LOGIN_USER:
			break;
		case MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING:
			break;
		case MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST:
			break;	
		default:
			result = new NPResult(90104, NPStringResource.getText(this, R.string.npres_cancel), NPStringResource.getText(this, R.string.npres_cancel));
			result.requestTag = NPRequestType.DataBackup.getCode();
			break;
		}
			
		// The result is reported first, and the screen closes whether or not a listener is set.
		if(npAccount.dataBackupListener != null) {
			npAccount.dataBackupListener.onResult(result);
		}

		finish();
	}
	
	/**
	 * Reports the prepared result unchanged, so backing out of a success message still delivers
	 * the success result.
	 */
	public void onCloseBtnClick(View v) {
		if(npAccount.dataBackupListener != null) {
			npAccount.dataBackupListener.onResult(result);
		}

		finish();
	}
}
