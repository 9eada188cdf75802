/*
 * Shows the data backup screen: a code from the launching intent, printed in groups of four, and a
 * button that starts an email login through NPAccount. Login results come back through
 * onActivityResult, which stores the returned email and hands the data to NPAccount together with
 * emailLoginListener. That listener opens NPDataBackupMessageActivity for error code 0 or for
 * either of two other error codes, and the request code it uses decides whether this screen closes
 * when the message screen returns. Closing or pressing back reports a cancel result to NPAccount's
 * dataBackupListener, when one is set, before finishing.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.StringUtil;

public class NPDataBackupActivity extends Activity {

	public static final int RESULT_BACKUP_SUCCESS = 111001;
	public static final int RESULT_BACKUP_FAIL_EMAIL_ALREDY_USING = 111002;
	
	private NPAccount npAccount;
	
	String  titleName;
	/**
	 * Email returned with the last login result, or empty when none came back; it fills the in-use
	 * message.
	 */
	String email;
	
	
	/**
	 * Receives the outcome of the email login; error codes other than 0, 1201 and 1202 open no
	 * screen, so the user stays here.
	 */
	private NPListener emailLoginListener = new NPListener() {

		public void onResult(NPResult result) {
			if (result.errorCode == 0)
			{
				// 데이터 백업이 완료
				Intent intent = new Intent(NPDataBackupActivity.this, NPDataBackupMessageActivity.class);
				intent.putExtra("title", titleName);
				intent.putExtra("messageType", NPDataBackupMessageActivity.MESSAGE_TYPE_BACKUP_SUCCESS);
				// The success message shows the email id saved in NPPrefCtl, not the one captured
				// from the login result.
				intent.putExtra("email", NPPrefCtl.getInstance().getEmailId());
				// Request code 100001 makes onActivityResult finish this screen once the message
				// screen returns.
				startActivityForResult(intent, 100001);
			}
			else if(result.errorCode == 1201 || result.errorCode == 1202 )
			{
				// 이메일 사용 중 
				Intent intent = new Intent(NPDataBackupActivity.this, NPDataBackupMessageActivity.class);
				intent.putExtra("title", titleName);
				intent.putExtra("messageType", NPDataBackupMessageActivity.MESSAGE_TYPE_BACKUP_FAIL_EMAIL_USING);
				intent.putExtra("email", email);
				// Request code 100002 is ignored on return, so this screen stays open for another
				// attempt.
				startActivityForResult(intent, 100002);
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	private void initialize()
	{
		if(getIntent().getStringExtra("parentClass").contains("NPPlateActivity"))
		{
			LinearLayout main = (LinearLayout)findViewById(R.id.layout_data_backup);
			main.setBackgroundColor(Color.BLACK);
		}
		
		RelativeLayout backBtn = (RelativeLayout)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
		
		TextView tvTitle = (TextView)findViewById(R.id.title);
		if(getIntent().hasExtra("title"))
		{
			titleName = getIntent().getStringExtra("title");
		}
		
		// Falls back to the default backup title resource when no usable title extra was passed.
		if(StringUtil.isNotNull(titleName))
		{
			tvTitle.setText(titleName);
		}
		else
		{
			tvTitle.setText(NPStringResource.getText(this, R.string.npres_data_backup_title));
		}
		
		

		TextView descCode = (TextView)findViewById(R.id.descCode);
		descCode.setText(NPStringResource.getText(this, R.string.npres_backup_description_code));
		
		TextView descEmail = (TextView)findViewById(R.id.descEmail);
		descEmail.setText(NPStringResource.getText(this, R.string.npres_backup_description_email));
		
		TextView mgToken = (TextView)findViewById(R.id.mgToken);
		// Splits the code into groups of four characters. Each insert index counts the spaces
		// already added, so the 16-character ABCDEFGHIJKLMNOP becomes ABCD EFGH IJKL MNOP.
		StringBuilder sb = new StringBuilder();
		sb.append(getIntent().getStringExtra("mgToken"));
		sb.insert(4, " ");
		sb.insert(9, " ");
		sb.insert(14, " ");
		mgToken.setText(sb.toString());
		
		Button emailBtn = (Button)findViewById(R.id.dataBackupEmailLoginBtn);
		emailBtn.setText(NPStringResource.getText(this, R.string.npres_backup_restore_email_login));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The two message-screen request codes are checked first. Any other request counts as the
		// login flow's result, but only when data is missing or carries an errorCode extra.
		if(requestCode == 100001)
		{
			finish();
		}
		else if(requestCode == 100002)
		{

		}
		else if( data == null || data.hasExtra("errorCode") == true )
		{
			// The email is stored before delegating so that emailLoginListener can put it into the
			// in-use message.
			if( data != null && data.hasExtra("email") == true )
			{
				email = data.getStringExtra("email");
			}
			else
			{
				email = "";
			}
			
			npAccount.onActivityResult(this, requestCode, resultCode, data, emailLoginListener);
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_backup);
		npAccount = NPAccount.getInstance(this);
		initialize();
	}
	
	@Override
	public void onBackPressed() {
		// A fresh View is passed only to fit the handler's signature; the handler never reads it.
		onCloseBtnClick(new View(this));
	}
	
	public void onBackupByEmail(View v) {
		npAccount.login(this, 4, emailLoginListener);
	}
	
	public void onCloseBtnClick(View v) {
		
		// Reports cancellation with code 90104, tagged as a DataBackup request. With no listener
		// set, the screen just closes.
		if(npAccount.dataBackupListener != null) {
			NPResult result = new NPResult(90104, NPStringResource.getText(this, R.string.npres_cancel), NPStringResource.getText(this, R.string.npres_cancel));
			result.requestTag = NPRequestType.DataBackup.getCode();
			npAccount.dataBackupListener.onResult(result);
		}
		
		finish();
	}

}
