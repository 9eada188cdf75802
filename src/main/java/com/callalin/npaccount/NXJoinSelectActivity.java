/*
 * Lets the user pick how to sign up: by email, handed to npAccount.goNXEmailJoin, or with the
 * account behind npAccount.getGPlus(). The GPlus path first checks Google Play Services, then
 * reads the name, birthday and account name and passes them to nxsignup, which opens
 * NXJoinWebActivity with them as extras. onActivityResult forwards every result to the GPlus
 * helper, which its login callback chain relies on. The labels are refilled from NPStringResource
 * on create, resume and configuration change.
 */
package com.callalin.npaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.callalin.npaccount.view.NPProgressDialog;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.NPNXJoinWebActivity;
import kr.co.callalin.npaccount.sns.NPSnsListener;
import kr.co.callalin.util.NXLog;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class NXJoinSelectActivity extends NPActivity {
	// Set in onCreate; every click handler and onActivityResult dereference it, so they rely on
	// onCreate having run.
	NPAccount npAccount;
	
	public LinearLayout nploginBox;
	// Built in onCreate and shared with goNXEmailJoin, which receives it to show while the email
	// join runs.
	private NPProgressDialog progressDialog;
	
	// Called from the GPlus callbacks with values read from the returned Bundle; it starts the web
	// sign-up or shows the read-failure toast.
	final void nxsignup(String name, String birth,String email) {
		android.util.Log.d("PLUSInfo","" + name + " " + birth + " " + email);
		// Only name and email are required; birth is put into the intent as it came, so a null
		// birthday still opens the web sign-up.
		if (name != null && email != null) {
			Intent intent = new Intent(this, NXJoinWebActivity.class);
			intent.putExtra(NPNXJoinWebActivity.EMAIL, email);
			intent.putExtra(NPNXJoinWebActivity.NICKNAME, name);
			intent.putExtra(NPNXJoinWebActivity.BIRTHDAY, birth);
			this.startActivity(intent);
		} else {
			Toast.makeText(this, NPStringResource.getText(getApplicationContext(), R.string.nxjoin_gplus_read_userinfo_fail), Toast.LENGTH_SHORT).show();
		}	
	}
	
	
	public void Close(View view) {
		// The caller that started this screen for a result sees a cancel, unlike the web screens,
		// whose Close sets no result.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	public void Email(View view) {
		npAccount.goNXEmailJoin(this, progressDialog);
	}

	public void GPlus(View view) {
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		
		// A recoverable error shows the Play Services dialog under request code 9001; an
		// unrecoverable one is only logged, so the user sees nothing.
		if (errorCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
				GooglePlayServicesUtil.getErrorDialog(errorCode, this, 9001).show();
			} else {
				Log.i("GooglePlusLogin", "This device is not supported.");
			}
		} else {
			// With no GPlus helper the button does nothing.
			if (npAccount.getGPlus() != null) {
				// Read the user info directly; if that fails, log in first, read it, then log out again.
				npAccount.getGPlus().getUserInfo(this, new NPSnsListener() {
					@Override
					public void onResult(int errorCode, String keyString, final Bundle info) {
						NXLog.debug("getUserInfo errorCode = " + errorCode);
						// Zero is treated as success; any other code falls through to the
						// login-then-read retry.
						if (errorCode == 0) {
							nxsignup(info.getString("KEY_PERSON_NAME"),info.getString("KEY_BIRTHDAY"),info.getString("KEY_ACCOUNTNAME"));
						} else {
							npAccount.getGPlus().login(NXJoinSelectActivity.this, new NPSnsListener() {
								@Override
								public void onResult(int errorCode, String keyString,Bundle info) {
									if (errorCode == 0) {
										npAccount.getGPlus().getUserInfo(NXJoinSelectActivity.this, new NPSnsListener() {
											@Override
											public void onResult(int errorCode, String keyString, final Bundle info) {
												if (errorCode == 0) {
													nxsignup(info.getString("KEY_PERSON_NAME"),info.getString("KEY_BIRTHDAY"),
															info.getString("KEY_ACCOUNTNAME"));
												} else {
													Toast.makeText(NXJoinSelectActivity.this, NPStringResource.getText(getApplicationContext(), R.string.nxjoin_gplus_read_userinfo_fail), Toast.LENGTH_SHORT).show();
												}
												// Runs after the retried read whether or not it
												// succeeded; the null listener means the logout
												// result is ignored.
												npAccount.getGPlus().logout(NXJoinSelectActivity.this, null);
											}
										});
									} else {
										// A failed login shows the same toast and skips the
										// logout, since no session was opened.
										Toast.makeText(NXJoinSelectActivity.this, NPStringResource.getText(getApplicationContext(), R.string.nxjoin_gplus_read_userinfo_fail), Toast.LENGTH_SHORT).show();
									}
								}
							 });
						}
					}
				});
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is handed on after super, and to the helper regardless of requestCode, so the
		// helper must ignore codes it does not own.
		super.onActivityResult(requestCode, resultCode, data);
		if (npAccount.getGPlus() != null) {
			npAccount.getGPlus().onActivityResult(this, requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before textViewSetting, whose findViewById calls would otherwise
		// return null.
		setContentView(R.layout.nxjoin_select);
		npAccount = NPAccount.getInstance(this);
		textViewSetting();
		
		progressDialog = new NPProgressDialog(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
	}
	
	// Called on create, resume and configuration change, so the titles and button texts are
	// re-read from NPStringResource each time the screen returns.
	public void textViewSetting() {
		TextView textview = (TextView)findViewById(R.id.nxjoin_title);
		textview.setText(NPStringResource.getText(getApplicationContext(), R.string.nplogin_join_btn));
		
		textview = (TextView)findViewById(R.id.nxjoin_gplus_description);
		textview.setText(NPStringResource.getText(getApplicationContext(), R.string.nxjoin_gplus_description));
		
		Button button = (Button)findViewById(R.id.nxjoin_select_email_btn);
		button.setText(NPStringResource.getText(getApplicationContext(), R.string.nxjoin_email_btn));
		
		button = (Button)findViewById(R.id.nxjoin_select_gplus_btn);
		button.setText(NPStringResource.getText(getApplicationContext(), R.string.nxjoin_gplus_btn));		
	}
}
