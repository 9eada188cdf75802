/*
 * Collects a restore code in four boxes of four characters each, or starts an email check, and
 * leads the user through a chain of NPDataRestoreMessageActivity screens. Typing moves focus from
 * box to box. Enter in the last box or the restore button joins the boxes, checks the length and
 * asks NPAccount to validate the code. Both the code path and the email path open a type-0 message
 * under request code 110001. Its return opens either a type-6 or a type-2 message, the type-2 one
 * under 110002, and when that returns this screen finishes. Closing or back reports a 90105 cancel
 * result to NPAccount's dataRestoreListener.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.npaccount.view.SoftKeyboardDectectorView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.StringUtil;

public class NPDataRestoreActivity extends Activity {
	
	/**
	 * Characters per box; the full code is four boxes of this length, 16 characters.
	 */
	private static final int EDIT_TEXT_LENGTH_FILTER = 4;
	/**
	 * Values of the restoreType extra, telling the message screen which path led to the restore.
	 */
	public static final int RESTORE_TYPE_CODE = 0;
	public static final int RESTORE_TYPE_EMAIL = 1;
	
	/**
	 * errorCode values from the email check; only 112001, 112004 and 112005 are acted on here.
	 */
	public static final int RESULT_RESTORE_SUCCESS = 112001;
	public static final int RESULT_RESTORE_FAIL_CODE = 112002;
	public static final int RESULT_RESTORE_FAIL_LOGIN_USER = 112003;
	public static final int RESULT_RESTORE_FAIL_EMAIL_NOT_SIGNUP = 112004;
	public static final int RESULT_RESTORE_FAIL_NOT_USING = 112005;
	
	private NPAccount npAccount;
	
	String  titleName;
	
	private boolean backSpace;
	private int currentFocus;
	
	private EditText etMGTokenA;
	EditText etMGTokenB;
	EditText etMGTokenC;
	EditText etMGTokenD;
	
	private SoftKeyboardDectectorView softKeyboardDecector;
	
	/**
	 * Shared by all four boxes: input is cut to four characters and turned to upper case.
	 */
	private InputFilter[] inputFilter = {
			new InputFilter.LengthFilter(EDIT_TEXT_LENGTH_FILTER),
			new InputFilter.AllCaps()
	};
	
	/**
	 * Moves focus forward once box A, B or C holds four characters. Box D has no watcher and
	 * reacts to Enter instead.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		public void afterTextChanged(Editable s) {
			int len = s.toString().length();
			
			// Uses the focused view to decide which box was edited, since the shared watcher is
			// not told which box fired.
			View focusView = getCurrentFocus();
			
			if( focusView.getId() == R.id.dataRestoreInputCodeA && len == 4 ) {
				etMGTokenB.requestFocus();
			}
			else if( focusView.getId() == R.id.dataRestoreInputCodeB && len == 4 ) {
				etMGTokenC.requestFocus();
			}
			else if( focusView.getId() == R.id.dataRestoreInputCodeC && len == 4 ) {
				etMGTokenD.requestFocus();
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	private void initialize()
	{
		if(getIntent().getStringExtra("parentClass").contains("NPPlateActivity"))
		{
			LinearLayout main = (LinearLayout)findViewById(R.id.layout_data_restore);
			main.setBackgroundColor(Color.BLACK);
		}
		
		RelativeLayout backBtn = (RelativeLayout)findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);
		
		TextView tvTitle = (TextView)findViewById(R.id.title);
		if(getIntent().hasExtra("title"))
		{
			titleName = getIntent().getStringExtra("title");
		}
		
		// Falls back to the default restore title resource when no usable title extra was passed.
		if(StringUtil.isNotNull(titleName))
		{
			tvTitle.setText(titleName);
		}
		else
		{
			tvTitle.setText(NPStringResource.getText(this, R.string.npres_data_restore_title));
		}
		
		TextView descCode = (TextView)findViewById(R.id.descCode);
		descCode.setText(NPStringResource.getText(this, R.string.npres_restore_description_code));
		
		TextView descEmail = (TextView)findViewById(R.id.descEmail);
		descEmail.setText(NPStringResource.getText(this, R.string.npres_restore_description_email));
		
		etMGTokenA = (EditText)findViewById(R.id.dataRestoreInputCodeA);
		// Asks the keyboard, through a private option string, to start in English input mode.
		etMGTokenA.setPrivateImeOptions("defaultInputmode=english;");
		etMGTokenA.setFilters(inputFilter);
		etMGTokenA.addTextChangedListener(textWatcher);
		
		etMGTokenB = (EditText)findViewById(R.id.dataRestoreInputCodeB);
		etMGTokenB.setPrivateImeOptions("defaultInputmode=english;");
		etMGTokenB.setFilters(inputFilter);
		etMGTokenB.addTextChangedListener(textWatcher);
		
		etMGTokenC = (EditText)findViewById(R.id.dataRestoreInputCodeC);
		etMGTokenC.setPrivateImeOptions("defaultInputmode=english;");
		etMGTokenC.setFilters(inputFilter);
		etMGTokenC.addTextChangedListener(textWatcher);
		
		etMGTokenD = (EditText)findViewById(R.id.dataRestoreInputCodeD);
		etMGTokenD.setPrivateImeOptions("defaultInputmode=english;");
		etMGTokenD.setFilters(inputFilter);
		etMGTokenD.setOnKeyListener(new View.OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 // Acts only on the Enter key's release, so the down and up events of one press do
				 // not both submit. Returning false lets the key still reach the box.
				 if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
		                onRestoreByCode(null);
		                return false;
		            }
		            return false;
			}
		});
		
		Button emailBtn = (Button)findViewById(R.id.dataRestoreEmailLoginBtn);
		emailBtn.setText(NPStringResource.getText(this, R.string.npres_backup_restore_email_login));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result of NPEmailLoginCheckActivity, started in onRestoreByEmail.
		if(requestCode == 110000)
		{
			if ( resultCode == Activity.RESULT_OK )
			{
				
				// errorCode stays 0 when no extra came back. That matches neither branch, so
				// nothing opens.
				int errorCode = 0;
				if (  data != null && data.hasExtra("errorCode") == true )
				{
					errorCode = data.getIntExtra("errorCode", 0);
				}
				// data is non-null here, since errorCode could only become 112001 by reading it;
				// npsn defaults to 0 if absent.
				if( errorCode == RESULT_RESTORE_SUCCESS )
				{
					Intent intent = new Intent(NPDataRestoreActivity.this, NPDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("messageType", 0);
					intent.putExtra("restoreType",RESTORE_TYPE_EMAIL);
					intent.putExtra("npsn", data.getLongExtra("npsn", 0));
					startActivityForResult(intent, 110001);
				}else if( errorCode == RESULT_RESTORE_FAIL_EMAIL_NOT_SIGNUP || errorCode == RESULT_RESTORE_FAIL_NOT_USING )
				{
					Intent intent = new Intent(NPDataRestoreActivity.this, NPDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("messageType", 5);
					// Started without a result, so this screen stays open beneath the message.
					startActivity(intent);
				}
				
			}
		}
		else if(requestCode == 110001)
		{
			if(resultCode == RESULT_OK)
			{
				int errorCode = 0;
				if (  data != null && data.hasExtra("errorCode") == true )
				{
					errorCode = data.getIntExtra("errorCode", 0);
				}
				
				// Code 6 shows the returned errorText as a type-6 message. Any other value,
				// including a missing extra read as 0, leads to the type-2 message.
				if( errorCode == 6)
				{
					Intent intent = new Intent(NPDataRestoreActivity.this, NPDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("messageType", 6);
					intent.putExtra("message", data.getStringExtra("errorText"));
					startActivity(intent);
					
				}
				else
				{
					Intent intent = new Intent(NPDataRestoreActivity.this, NPDataRestoreMessageActivity.class);
					intent.putExtra("title", titleName);
					intent.putExtra("messageType", 2);
					// Request code 110002 makes this screen finish when that message returns,
					// whatever its result code.
					startActivityForResult(intent, 110002);
					
				}
			}
		}
		else if( requestCode == 110002 )
		{
			finish();
		}
		
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_restore);
		npAccount = NPAccount.getInstance(this);
		initialize();
		// Clears FLAG_LAYOUT_IN_SCREEN after the content is set; the change takes effect only once
		// the params are passed back through setAttributes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	    getWindow().setAttributes(lp);
	}
	
	@Override
	public void onBackPressed() {
		onCloseBtnClick(new View(this));
	}
	
	public void onCloseBtnClick(View v) {
	    // Cancellation is reported with code 90105, tagged as DataRestore, and then the screen
	    // finishes.
	    NPResult result = new NPResult(90105, NPStringResource.getText(this, R.string.npres_cancel), NPStringResource.getText(this, R.string.npres_cancel));
	    result.requestTag = NPRequestType.DataRestore.getCode();
	    
	  
	    npAccount.dataRestoreListener.onResult(result);
	    
		finish();
	}
	
	public void onRestoreByEmail(View v) {
		
		// The mode extra marks the check as part of a restore; its outcome arrives under request
		// code 110000.
		Intent intent = new Intent(this, NPEmailLoginCheckActivity.class);
		intent.putExtra("mode", "dataRestore");
		startActivityForResult(intent, 110000);

	}
	
	public void onRestoreByCode(View v) {
		String mgTokenA = etMGTokenA.getText().toString();
		String mgTokenB = etMGTokenB.getText().toString();
		String mgTokenC = etMGTokenC.getText().toString();
		String mgTokenD = etMGTokenD.getText().toString();
	
		
		// Spaces are removed after joining, so only non-space characters count. For example, ABCD,
		// EFGH, IJKL and MN give 14 characters and lead to the type-3 message.
		final String mgToken = (mgTokenA + mgTokenB + mgTokenC + mgTokenD).replace(" ", "");
		
		if(mgToken != null && mgToken.length()==EDIT_TEXT_LENGTH_FILTER * 4 ){
			// validateToken reports through the listener. A zero errorCode continues to the type-0
			// message under 110001, passing the joined code; anything else shows the returned
			// errorText as a type-6 message.
			npAccount.validateToken(this, titleName, mgToken, new NPListener()
			{
				public void onResult(NPResult result) 
				{
					
					if( result.errorCode == 0 )
					{
						// 확인 결과 token 정상
						Intent intent = new Intent(NPDataRestoreActivity.this, NPDataRestoreMessageActivity.class);
						intent.putExtra("title", titleName);
						intent.putExtra("messageType", 0);
						intent.putExtra("restoreType",RESTORE_TYPE_CODE);
						intent.putExtra("mgToken", mgToken);
						startActivityForResult(intent, 110001);		
					}
					else
					{
						Intent intent = new Intent(NPDataRestoreActivity.this, NPDataRestoreMessageActivity.class);
						intent.putExtra("title", titleName);
						intent.putExtra("messageType", 6);
						intent.putExtra("message", result.errorText);
						startActivity(intent);
					}
				}
			});
		}
		else
		{
			// A wrong length opens the type-3 message without calling validateToken.
			Intent intent = new Intent(NPDataRestoreActivity.this, NPDataRestoreMessageActivity.class);
			intent.putExtra("title", titleName);
			intent.putExtra("messageType", 3);
			startActivity(intent);
		}
	}
}
