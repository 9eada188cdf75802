/*
 * Presents a login chooser whose buttons each start a login through the shared NPAccount instance,
 * while a loading overlay is shown. The intent extras decide which buttons stay visible, and the
 * button texts come from NPStringResource, reapplied on create, resume and configuration change.
 * Results come back either to npListener or, for logins that go through another activity, to
 * onActivityResult. Both handlers finish with RESULT_OK on error code 0 and with RESULT_CANCELED
 * plus an "errorCode" extra on 1301. An already-logged-in result (1202) is sent back to NPAccount
 * to resolve. Only npListener also shows error messages.
 */
package com.callalin.npaccount;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;
import kr.co.callalin.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NPLoginSelectActivity extends NPActivity {
	public NPAccount npAccount;
	public LinearLayout nploginBox;
	/**
	 * Loading overlay, shown before each login request and hidden when its result arrives;
	 * onBackPressed ignores the back key while it is visible.
	 */
	public LinearLayout nploginLoading;

	/**
	 * Each flag defaults to false, so an intent without extras hides all five buttons; with a null
	 * intent none are hidden.
	 */
	private void checkLayout() {
		Intent intent = getIntent();
		if (intent != null) {
			if (!intent.getBooleanExtra("useNexonCom", false)) {
				findViewById(R.id.nplogin_nxcom_btn).setVisibility(View.GONE);
			}
			if (!intent.getBooleanExtra("useFacebook", false)) {
				findViewById(R.id.nplogin_fb_btn).setVisibility(View.GONE);
			}
			if (!intent.getBooleanExtra("useGPlus", false)) {
				findViewById(R.id.nplogin_gplus_btn).setVisibility(View.GONE);
			}
			if (!intent.getBooleanExtra("useGuest", false)) {
				findViewById(R.id.nplogin_guest_btn).setVisibility(View.GONE);
			}
			if (!intent.getBooleanExtra("useNaverCh", false)) {
				findViewById(R.id.nplogin_naverchanneling_btn).setVisibility(
						View.GONE);
			}
		}
	}

	/**
	 * The cancel result carries no extras, unlike the 1301 case, which attaches "errorCode".
	 */
	public void Close(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void FBLogin(View button) {
		nploginLoading.setVisibility(View.VISIBLE);
		// 101: Facebook platform
		npAccount.login(this, 101, npListener);

	}

	public void GPlusLogin(View button) {
		nploginLoading.setVisibility(View.VISIBLE);
		// 103: Google+ platform
		npAccount.login(this, 103, npListener);
	}

	public void GuestLogin(View button) {
		nploginLoading.setVisibility(View.VISIBLE);
		// 9999: guest platform
		npAccount.login(this, 9999, npListener);
	}

	public void Loading(View view) {
		NXLog.debug("NPA login...");

	}

	public void NaverChannelingLogin(View view) {
		nploginLoading.setVisibility(View.VISIBLE);
		// 3: Naver channeling platform
		npAccount.login(this, 3, npListener);
	}

	/**
	 * The result of this screen returns through onActivityResult with request code 38931 and is
	 * forwarded to NPAccount there.
	 */
	public void ShowNXComLogin(View button) {
		nploginLoading.setVisibility(View.VISIBLE);
		Intent intent = new Intent(this, NPLoginActivity.class);
		startActivityForResult(intent, 38931);
	}

	@Override
	public void finish() {

		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a cancel hides the overlay here; on any other result code it stays up until
		// NPAccount calls the listener below.
		if (resultCode == RESULT_CANCELED) {
			nploginLoading.setVisibility(View.GONE);
		}

		npAccount = NPAccount.getInstance(this);
		npAccount.onActivityResult(this, requestCode, resultCode, data,
				new NPListener() {

					@Override
					public void onResult(NPResult npResult) {

						nploginLoading.setVisibility(View.GONE);
						// Only codes 0, 1301 and 1202 are handled; for any other code the overlay
						// is hidden but the screen stays open and no message is shown.
						if (npResult.errorCode == 0) {
							setResult(RESULT_OK);
							finish();
						} else if (npResult.errorCode == 1301) {
							Intent intent = new Intent();
							intent.putExtra("errorCode", npResult.errorCode);
							setResult(RESULT_CANCELED, intent);
							finish();
						} else if (npResult.errorCode == 1202) {
							// user is already logged in
							npAccount = NPAccount.getInstance(NPLoginSelectActivity.this);
							// Passes this same listener, so the result of resolving the existing
							// login runs through these branches again.
							npAccount.resolveAlreadyLoginedUser(NPLoginSelectActivity.this, this);
						}
					}
				});
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// Back is ignored while a login is in progress, which keeps the activity from closing
		// before its result arrives.
		if (nploginLoading.getVisibility() != View.VISIBLE) {
			Close(nploginBox);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);


		// Rebuilds the button and title texts so they follow the new configuration.
		textViewSetting();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.nplogin_select);
		npAccount = NPAccount.getInstance(this);


		// These run before the two layout fields are assigned; that works because both look views
		// up directly with findViewById.
		textViewSetting();
		checkLayout();

		nploginBox = (LinearLayout) findViewById(R.id.nplogin_box);
		nploginLoading = (LinearLayout) findViewById(R.id.nplogin_loading);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The box is hidden while paused and shown again in onResume, so it is visible only while
		// the activity is in the foreground.
		nploginBox.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
		nploginBox.setVisibility(View.VISIBLE);
	}

	/**
	 * Every text comes from NPStringResource rather than straight from the resources, and this is
	 * called again on resume and configuration change.
	 */
	public void textViewSetting() {
		((TextView) findViewById(R.id.nplogin_title))
				.setText(NPStringResource.getText(getApplicationContext(),
						R.string.nplogin_select_desc));
		((Button) findViewById(R.id.nplogin_nxcom_btn))
				.setText(NPStringResource.getText(getApplicationContext(),
						R.string.nplogin_nxcom_btn));
		((Button) findViewById(R.id.nplogin_fb_btn))
				.setText(NPStringResource.getText(getApplicationContext(),
						R.string.nplogin_fb_btn));
		((Button) findViewById(R.id.nplogin_gplus_btn))
				.setText(NPStringResource.getText(getApplicationContext(),
						R.string.nplogin_gplus_btn));
		((Button) findViewById(R.id.nplogin_guest_btn))
				.setText(NPStringResource.getText(getApplicationContext(),
						R.string.nplogin_guest_btn));

		((Button) findViewById(R.id.nplogin_naverchanneling_btn))
				.setText(NPStringResource.getText(getApplicationContext(),
						R.string.nplogin_naverchanneling_btn));
	}

	NPListener npListener = new NPListener() {
		@Override
		public void onResult(final NPResult result) {
			// The view updates, dialogs and toasts below run on the UI thread, whichever thread
			// calls onResult.
			runOnUiThread(new Runnable() {
				public void run() {
					nploginLoading.setVisibility(View.GONE);
					if (result.errorCode == 0) {
						setResult(RESULT_OK);
						finish();
					} else if (result.errorCode == 1301) {
						Intent intent = new Intent();
						intent.putExtra("errorCode", result.errorCode);
						setResult(RESULT_CANCELED, intent);
						finish();
					} else if (result.errorCode == 1202) {
						// user is already logged in
						npAccount = NPAccount.getInstance(NPLoginSelectActivity.this);
						// Passing npListener makes the outcome of the resolution come back into
						// this same handler.
						npAccount.resolveAlreadyLoginedUser(NPLoginSelectActivity.this, npListener);
					} else if (result.errorCode == 2091){
						// channeling error: offer to open the channeling URL
						try {
							// errorDetail must be JSON with both "channelingErrorMessage" and
							// "channelingUrl"; getString throws JSONException when either key is
							// missing, which leads to the plain toast in the catch.
							JSONObject objBannedReceiveTerm = new JSONObject(result.errorDetail);
							final String errorMessage = objBannedReceiveTerm.getString("channelingErrorMessage");
							final String channelingUrl = objBannedReceiveTerm.getString("channelingUrl");

							// The dialog appears only when both values pass StringUtil.isNotNull;
							// otherwise the generic error text is shown as a toast.
							if(StringUtil.isNotNull(errorMessage) && StringUtil.isNotNull(channelingUrl)){
								AlertDialog alertDialog = new AlertDialog.Builder(NPLoginSelectActivity.this)
										.setTitle(NPStringResource.getText(getApplicationContext(), R.string.alert))
										.setMessage(errorMessage)
										.setPositiveButton(NPStringResource.getText(getApplicationContext(), R.string.npres_channeling_agree_btn),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog,int which) {
														Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(channelingUrl));
														startActivity(browserIntent);
													}
												})
										.setNegativeButton(NPStringResource.getText(getApplicationContext(),R.string.npres_cancel),
												new DialogInterface.OnClickListener() {
													// Cancel does nothing more than close the dialog,
													// leaving the user on the chooser.
													public void onClick(DialogInterface dialog,int which) {

													}
												}).create();
								alertDialog.show();
							}else{
								Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
						}
					} else if (result.errorCode != 0) {
						// Other errors get their errorText rewritten by NPStringResource before
						// the toast shows it; the 2091 branch shows errorText without this step.
						NPStringResource.convertErrorText(NPLoginSelectActivity.this, result);
						Toast.makeText(getApplicationContext(), result.errorText, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	};

}
