/*
 * Shows the user's login type as an icon and message chosen from the "loginTypeCode" intent extra,
 * under a title taken from the "title" extra; the close button finishes the activity.
 */
package com.callalin.npaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPActivity;

public class NPUserInfoActivity extends NPActivity {

	private TextView userNameTv;
	private ImageView loginTypeIv;
	private TextView title;
	private int loginType;
	
	public void onCloseBtnClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		
		userNameTv = (TextView) findViewById(R.id.login_text);
		title = (TextView) findViewById(R.id.title);
		loginTypeIv = (ImageView) findViewById(R.id.login_type_icon);
		
		RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.backBtn);
		backBtn.setVisibility(View.GONE);

		// A missing extra gives 0, which falls through to the last branch.
		loginType = (int)getIntent().getIntExtra("loginTypeCode",0);

		title.setText(getIntent().getStringExtra("title"));
		// Each recognised code (1, 4, 101, 102, 103, 9999) sets its own icon drawable and message
		// string; any other code clears the icon and shows empty text.
		if (loginType == 1) {
			loginTypeIv.setImageResource(R.drawable.btn_account_nexon);
			userNameTv.setText(NPStringResource.getText(getApplicationContext(),R.string.nplogin_login_text_msg_nxcom));
		}else if (loginType == 4) {
			loginTypeIv.setImageResource(R.drawable.btn_account_email);
			userNameTv.setText(NPStringResource.getText(getApplicationContext(),R.string.nplogin_login_text_msg_email));
		}else if (loginType == 101) {
			loginTypeIv.setImageResource(R.drawable.btn_account_facebook);
			userNameTv.setText(NPStringResource.getText(getApplicationContext(),R.string.nplogin_login_text_msg_facebook));
		}else if (loginType == 102) {
			loginTypeIv.setImageResource(R.drawable.btn_account_twitter);
			userNameTv.setText(NPStringResource.getText(getApplicationContext(),R.string.nplogin_login_text_msg_twitter));			
		}else if (loginType == 103) {
			loginTypeIv.setImageResource(R.drawable.btn_account_google);
			userNameTv.setText(NPStringResource.getText(getApplicationContext(),R.string.nplogin_login_text_msg_google));			
		}else if (loginType == 9999) { /* 9999 Guest */
			loginTypeIv.setImageResource(R.drawable.btn_account_guest);
			userNameTv.setText(NPStringResource.getText(getApplicationContext(),R.string.nplogin_login_text_msg_guest));
		}else {
			loginTypeIv.setImageDrawable(null);
			userNameTv.setText("");
		}
	}
}
