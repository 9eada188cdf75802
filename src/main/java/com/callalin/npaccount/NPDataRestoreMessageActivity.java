/*
 * Shows one message screen in the data-restore flow, picking its text and its one- or two-button
 * bar from the "messageType" extra. Each button is tagged with a message-type constant that
 * onBtnClick dispatches on. Confirming a restore calls the account singleton's restore-by-code or
 * restore-by-email and returns an intent whose errorCode is 0 or 6. Some message types report an
 * NPResult to the singleton's dataRestoreListener while the screen is being built, and the close
 * path sends that stored result again. initialize relies on npAccount, so onCreate must fetch the
 * singleton before calling it.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPDataRestoreMessageActivity extends Activity{
	
	/**
	 * Values arrive in the "messageType" extra and are reused as button tags, so one constant both
	 * selects the layout and drives the click handling.
	 */
	public static final int MESSAGE_TYPE_RESTORE_RESTORE				= 0;
	public static final int MESSAGE_TYPE_RESTORE_RESTROE_CANCEL	= 1;
	public static final int MESSAGE_TYPE_RESTORE_REBOOT					= 2;
	public static final int MESSAGE_TYPE_RESTORE_FAIL_CODE			= 3;
	public static final int MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER 	= 4;
	public static final int MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP	= 5;
	public static final int MESSAGE_TYPE_RESTORE_SERVER_ERROR	= 6;
	
	private TextView tvTitle;
	private TextView tvMessage;
	private LinearLayout tempLayout;
	private Button singleBtn;
	private Button doubleBtn_First;
	private Button doubleBtn_Second;
	
	private NPAccount npAccount;
	
	/**
	 * Set in initialize only for the reboot and already-logged-in cases, or in onBtnClick's final
	 * branch; onCloseBtnClick delivers it again when it is non-null.
	 */
	private NPResult result;
	
	/**
	 * Remembers the displayed message type, so back or close can tell whether to return RESULT_OK.
	 */
	private int clickType;
	
    private void initialize(){
		
		String title = getIntent().getStringExtra("title");
		// A missing extra falls back to the restore-confirmation screen.
		int messageType = getIntent().getIntExtra("messageType", NPDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_RESTORE);
		
		tvTitle = (TextView)findViewById(R.id.title);
		tvTitle.setText(title);
		
		RelativeLayout backBtn = (RelativeLayout)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
		
		tvMessage = (TextView)findViewById(R.id.errorText);
		
		// Each branch sets the message text, reveals either the single or the double button
		// container, and tags the buttons that onBtnClick later reads.
		if(messageType == NPDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_RESTORE){
			clickType = MESSAGE_TYPE_RESTORE_RESTORE;
			tvMessage.setText(NPStringResource.getText(this, R.string.npres_restore_restore));
			
			tempLayout = (LinearLayout)findViewById(R.id.bottomContainer_btn_double);
			tempLayout.setVisibility(LinearLayout.VISIBLE);

			doubleBtn_First = (Button)findViewById(R.id.doubleBtn_first);
			// Tag 1 makes the left button simply finish in onBtnClick, while the right button (tag
			// 0) starts the restore.
			doubleBtn_First.setTag(MESSAGE_TYPE_RESTORE_RESTROE_CANCEL);
			doubleBtn_First.setText(NPStringResource.getText(this, R.string.npres_cancel));

			doubleBtn_Second = (Button)findViewById(R.id.doubleBtn_second);
			doubleBtn_Second.setTag(MESSAGE_TYPE_RESTORE_RESTORE);
			doubleBtn_Second.setText(NPStringResource.getText(this, R.string.npres_restore));
		}else if(messageType == NPDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_REBOOT){
			clickType = MESSAGE_TYPE_RESTORE_REBOOT;

			tvMessage.setText(NPStringResource.getText(this, R.string.npres_restore_restore_success));

			tempLayout = (LinearLayout)findViewById(R.id.bottomContainer_btn_single);
			tempLayout.setVisibility(LinearLayout.VISIBLE);
			
			singleBtn = (Button)findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_RESTORE_REBOOT);
			singleBtn.setText(NPStringResource.getText(this, R.string.confirm));

			result = new NPResult(0, NPStringResource.getText(this, R.string.npres_restore_restore_success),
					NPStringResource.getText(this, R.string.npres_restore_restore_success));
			result.requestTag = NPRequestType.DataRestore.getCode();
			// Success, error code 0, is reported to the listener as soon as the screen is built,
			// before the user presses confirm.
			npAccount.dataRestoreListener.onResult(result);

		}else if(messageType == NPDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_FAIL_CODE){
			clickType = MESSAGE_TYPE_RESTORE_FAIL_CODE;
			
			tvMessage.setText(NPStringResource.getText(this, R.string.npres_restore_fail_code));
			
			tempLayout = (LinearLayout)findViewById(R.id.bottomContainer_btn_single);
			tempLayout.setVisibility(LinearLayout.VISIBLE);
			
			singleBtn = (Button)findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_RESTORE_FAIL_CODE);
			singleBtn.setText(NPStringResource.getText(this, R.string.confirm));

		}else if(messageType == NPDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER){
			clickType = MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER;
			
			// The "accountType" extra is substituted into the format placeholder of the string
			// resource.
			String s = String.format(NPStringResource.getText(this, R.string.npres_backup_fail_login_user), getIntent().getStringExtra("accountType"));
			tvMessage.setText(s);
			
			// Error 10011 is reported right away; closing the screen delivers the same result
			// again.
			result = new NPResult(10011, NPStringResource.getText(this, R.string.npres_already_login),
					NPStringResource.getText(this, R.string.npres_already_login));
			result.requestTag = NPRequestType.DataRestore.getCode();
			npAccount.dataRestoreListener.onResult(result);
		}else if(messageType == NPDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP){
			clickType = MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP;
			
			tvMessage.setText(NPStringResource.getText(this, R.string.npres_restore_fail_email_not_signup));
			
			tempLayout = (LinearLayout)findViewById(R.id.bottomContainer_btn_single);
			tempLayout.setVisibility(LinearLayout.VISIBLE);
			
			singleBtn = (Button)findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP);
			singleBtn.setText(NPStringResource.getText(this, R.string.confirm));
		}else if(messageType == NPDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_SERVER_ERROR){
			clickType = MESSAGE_TYPE_RESTORE_SERVER_ERROR;
			
			// Server-error text is shown as passed in the "message" extra.
			tvMessage.setText(getIntent().getStringExtra("message"));
			
			tempLayout = (LinearLayout)findViewById(R.id.bottomContainer_btn_single);
			tempLayout.setVisibility(LinearLayout.VISIBLE);
			
			singleBtn = (Button)findViewById(R.id.singleBtn);
			singleBtn.setTag(MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP);
			singleBtn.setText(NPStringResource.getText(this, R.string.confirm));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.data_backup_restore_message);
		
		// Must come before initialize, because several branches there call into npAccount.
		npAccount = NPAccount.getInstance(this);
		
		initialize();
	}
	
	@Override
	public void onBackPressed() {
		// A throwaway View is passed so that back behaves exactly like the close button.
		onCloseBtnClick(new View(this));
	}
	
	public void onBtnClick(View v){
		
		int messageType = (Integer) v.getTag();
		
		if(messageType == MESSAGE_TYPE_RESTORE_REBOOT){
			// Only the reboot confirmation returns RESULT_OK without an intent.
			setResult(Activity.RESULT_OK);
			finish();
		}else if(messageType == MESSAGE_TYPE_RESTORE_RESTROE_CANCEL){
			finish();
		}else if(messageType == MESSAGE_TYPE_RESTORE_FAIL_CODE){
			finish();
		}else if(messageType == MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER){
			finish();
		}else if(messageType == MESSAGE_TYPE_RESTORE_FAIL_NOT_SIGNUP){
			finish();
		}else if(messageType == MESSAGE_TYPE_RESTORE_SERVER_ERROR){
			finish();
		}else if(messageType == MESSAGE_TYPE_RESTORE_RESTORE){
			// 0: restore by code, 1: restore by e-mail
			int restoreType = getIntent().getIntExtra("restoreType", 0);
			
			if(restoreType == 0){
				// When no "mgToken" extra exists, the empty string is sent as the code.
				String restoreCode = "";
				if(getIntent().hasExtra("mgToken"))
					restoreCode = getIntent().getStringExtra("mgToken");
				
				// The call is asynchronous; the screen stays open until the callback finishes it.
				npAccount.dataRestoreByCode(this, restoreCode, new NPListener() {
					@Override
					public void onResult(NPResult result) {
						if(result.errorCode == 0){
							Intent intent = new Intent();
							intent.putExtra("errorCode", 0);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}else{
							Intent intent = new Intent();
							// Every nonzero error is collapsed to 6, the server-error type,
							// together with the server's text; e.g. result errorCode 500 leaves
							// the caller with errorCode 6 and RESULT_OK.
							intent.putExtra("errorCode", 6);
							intent.putExtra("errorText", result.errorText);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				});
			}else if(restoreType == 1){
				// A missing "npsn" extra is sent as 0.
				long npsn = getIntent().getLongExtra("npsn", 0);
				
				npAccount.dataRestoreByEmail(this, npsn, new NPListener() {
					@Override
					public void onResult(NPResult result) {
						if(result.errorCode == 0){
							Intent intent = new Intent();
							intent.putExtra("errorCode", 0);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}else{
							Intent intent = new Intent();
							intent.putExtra("errorCode", 6);
							intent.putExtra("errorText", result.errorText);
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}
				});
			}
		}else{

			// Any other tag reports cancellation code 90105 to the listener, if one is set, and
			// keeps it in result.
			if(npAccount.dataRestoreListener != null){
				result = new NPResult(90105, NPStringResource.getText(this, R.string.npres_cancel), NPStringResource.getText(this, R.string.npres_cancel));
				result.requestTag = NPRequestType.DataRestore.getCode();
				npAccount.dataRestoreListener.onResult(result);
			}
		}
	}
	
	public void onCloseBtnClick(View v){
		// A result stored earlier is delivered to the listener again before the activity finishes.
		if(npAccount.dataRestoreListener != null && result != null)npAccount.dataRestoreListener.onResult(result);
		
		// Only the reboot screen returns RESULT_OK; the other screens finish with the activity's
		// default result.
		if(clickType == MESSAGE_TYPE_RESTORE_REBOOT){
			setResult(Activity.RESULT_OK);
			finish();
		}else{
			finish();
		}
	}
}
