/*
 * Fetches the terms the user must accept, shows one row per term with a tick box and a view
 * button, and either hands the accepted list back to the caller or submits agreement to the
 * account service. onCreate builds the listener, shows a progress dialog and sends one of two
 * request types depending on isGlobal. The listener stores the returned list in the shared terms
 * field and inflates the rows on the UI thread. Tick boxes change isAgree on those same NPTerm
 * objects, so Agree later reads the user's choices straight from terms.
 */
package com.callalin.npaccount;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callalin.npaccount.view.NPProgressDialog;

import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.request.NPGetTermsListRequest;
import kr.co.callalin.npaccount.request.NPGetTermsRequest;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPGetTermResult;
import kr.co.callalin.npaccount.resultset.NPGetTermResultSet;
import kr.co.callalin.npaccount.resultset.NPGetTermsListResult;
import kr.co.callalin.npaccount.resultset.NPGetTermsListResultSet;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.util.NXLog;

/**
 * <ko>
 * 약관 동의 기능을 제공한다.<br>
 * 약관이 동의 되지 않으면 다음단계 진행이 되지 않는다.
 * 
 * </ko>
 */
public class NPTermsActivity extends NPActivity {
	/**
	 * Account singleton, set in onCreate before the listener is built or any request is sent.
	 */
	NPAccount npAccount;
	/**
	 * Null until a successful result arrives, and Agree returns early while it is null; rows hold
	 * references to these same objects through their view tags.
	 */
	List<NPTerm> terms;
	LinearLayout termsLayout;
	private NPListener getTermsListener;
	NPProgressDialog progressDialog;

	/**
	 * Must run before the request is created in onCreate, because both request constructors take
	 * getTermsListener.
	 */
	private void makeGetTermsListener() {
		getTermsListener = new NPListener() {

			@Override
			public void onResult(NPResult result) {
				// errorCode 0 means success; the cast must match the request sent in onCreate,
				// with global mode expecting NPGetTermsListResult and the other mode expecting
				// NPGetTermResult.
				if (result.errorCode == 0) {
					
					if (npAccount.isGlobal()) {
						NPGetTermsListResult termsResult = (NPGetTermsListResult) result;
						NPGetTermsListResultSet resultSet = termsResult.result;
						terms = resultSet.terms;
					}else {
						NPGetTermResult termsResult = (NPGetTermResult) result;
						terms = termsResult.result.terms;
					}
					
					// Views may only be changed on the UI thread, so dismissing the dialog and
					// building rows are posted through runOnUiThread.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							LayoutInflater inflater = getLayoutInflater();
							// Each term is set as the tag of both its tick box and its view
							// button, so the click handlers read the term back from the clicked
							// view.
							for (final NPTerm term : terms) {
								View v = inflater.inflate(
										R.layout.npterms_item, null, false);
								final ImageView checkBox = (ImageView) v
										.findViewById(R.id.npterms_item_checkbox);
								TextView title = (TextView) v
										.findViewById(R.id.npterms_item_title);
								final Button button = (Button) v
										.findViewById(R.id.npterms_item_view);

								title.setText(term.title);
								checkBox.setTag(term);
								checkBox.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										ImageView iv = (ImageView) v;
										NPTerm tempTerm = (NPTerm) iv.getTag();

										// Only 0 counts as unticked; any other value is treated as
										// ticked and is reset to 0 on the next tap.
										if (tempTerm.isAgree == 0) {
											iv.setImageResource(R.drawable.check_t);
											tempTerm.isAgree = 1;
										} else {
											iv.setImageResource(R.drawable.check_n);
											tempTerm.isAgree = 0;
										}

									}
								});
								button.setTag(term);
								button.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										NPTerm btnTerm = (NPTerm) v.getTag();
										// Global terms open a web page at the page server URL plus
										// "term/text/" plus termID, so termID 7 gives a URL ending
										// in "term/text/7"; otherwise the title and contents are
										// passed as extras to NPTermViewActivity.
										if (npAccount.isGlobal()) {
											npAccount.showWeb(NPTermsActivity.this, btnTerm.title, NPRequestType.getPageServerURL()+"term/text/"+btnTerm.termID);
										}else {
											Intent intent = new Intent(NPTermsActivity.this, NPTermViewActivity.class);
											intent.putExtra("termTitle", btnTerm.title);
											intent.putExtra("termContent", btnTerm.contents);
											startActivity(intent);
										}
									}
								});

								termsLayout.addView(v);
								
								// Runs once per row, so with an empty list the login box keeps its
								// layout visibility.
								findViewById(R.id.nplogin_box).setVisibility(View.VISIBLE);
								textViewSetting_TermViewBtn(button);
							}
						}
					});

				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// The result's error text is converted first and its toString is then
							// shown in a long toast; no rows are added.
							NPStringResource.convertErrorText(NPTermsActivity.this, result);

							Toast toast = Toast.makeText(NPTermsActivity.this, result.toString(), Toast.LENGTH_LONG);
							toast.show();
						}
					});
				}

			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npterms);
		npAccount = NPAccount.getInstance(this);
		textViewSetting();
		// Shown before the request is sent so that onBackPressed ignores Back until a result
		// dismisses it.
		progressDialog = new NPProgressDialog(this);
		progressDialog.show();
		makeGetTermsListener();
		termsLayout = (LinearLayout) findViewById(R.id.npterms_terms);

		// Callers whose class name contains any of these names get a transparent background on the
		// terms layout.
		String caller = getCallingActivity().getClassName();

		if (caller.contains("NPLoginActivity")
				|| caller.contains("NPLoginSelectActivity")
				|| caller.contains("NPTermsActivity")
				|| caller.contains("NPLoginATypeSelectActivity")
				|| caller.contains("NPLoginBTypeSelectActivity")
				|| caller.contains("NPEmailLoginActivity")
				|| caller.contains("NPEmailSignUpActivity")) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.terms_layout);
			layout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// The request type chosen here decides which result class the listener casts to.
		if (npAccount.isGlobal()) {
			NPGetTermsListRequest request = new NPGetTermsListRequest(getTermsListener);
			request.setTermsMethod("app");
			npAccount.sendRequest(request);
		}else {
			NPGetTermsRequest request = new NPGetTermsRequest(getTermsListener);
			npAccount.sendRequest(request);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Labels are read again from NPStringResource on every resume and configuration change,
		// not only at creation.
		textViewSetting();
	}

	@Override
	public void onBackPressed() {

		// Back does nothing while the progress dialog is showing, whether terms are loading or
		// agreement is being sent.
		if (!progressDialog.isShowing()) {
			super.onBackPressed();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}
	/**
	 * Click handler for the agree button; it checks that every term is ticked, then either returns
	 * the terms or submits them.
	 */
	public void Agree(View v) {

		if (terms == null) {
			return;
		}

		NXLog.debug(terms.toString());

		// The first term whose isAgree is not exactly 1 stops the flow with a toast; an empty list
		// passes this check.
		for (NPTerm term : terms) {
			if (term.isAgree != 1) {
				Toast toast = Toast.makeText(this,
						NPStringResource.getText(getApplicationContext(),R.string.need_terms_agree),
						Toast.LENGTH_LONG);
				toast.show();

				return;
			}
		}

		// With the useSave extra set to true, the terms are returned to the caller as JSON and no
		// agreement request is sent.
		if (getIntent() != null && getIntent().getBooleanExtra("useSave", false)) {
			
			Intent result = new Intent(); 
			
			NPGetTermResultSet res = new NPGetTermResultSet();
			res.terms = terms;
			
			// Title and contents are blanked before serialization, so the JSON keeps the other
			// fields, such as termID and isAgree; this changes the shared NPTerm objects as well.
			for (NPTerm t : terms) {
				t.contents = "";
				t.title = "";
			}
			
			result.putExtra("terms", new Gson().toJson(res));

			setResult(RESULT_OK, result);
			
			finish();

		} else {

			// Shown again for the agreement call; the listener below dismisses it whatever the
			// outcome.
			progressDialog.show();
			NPListener listener = new NPListener() {

				@Override
				public void onResult(final NPResult result) {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

							// On success the activity finishes with RESULT_OK; on failure it stays
							// open so the user can press Agree again.
							if (result.errorCode == 0) {
								setResult(RESULT_OK);
								finish();
							} else {
								NPStringResource.convertErrorText(NPTermsActivity.this, result);
								
								Toast toast = Toast.makeText(NPTermsActivity.this, result.toString(), Toast.LENGTH_LONG);
								toast.show();
							}

						}
					});

				}
			};

			npAccount.agree(this, terms, listener);
		}
	}

	/**
	 * Disagree and Close both finish with RESULT_CANCELED, so the caller cannot tell them apart.
	 */
	public void Disagree(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void Close(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
	/**
	 * Needs the content view set first, which is why onCreate calls it only after setContentView.
	 */
	public void textViewSetting() {
		TextView title = (TextView)findViewById(R.id.npterms_title);
		title.setText(NPStringResource.getText(getApplicationContext(),R.string.npterms_terms_header));
		
		Button agree = (Button) findViewById(R.id.npterms_agree);
		agree.setText(NPStringResource.getText(getApplicationContext(),R.string.npterms_agree_btn));
		Button disagree = (Button) findViewById(R.id.npterms_disagree);
		disagree.setText(NPStringResource.getText(getApplicationContext(),R.string.npterms_disagree_btn));
	}
	public void textViewSetting_TermViewBtn(Button button) {
		button.setText(NPStringResource.getText(getApplicationContext(),R.string.npterms_term_view_btn));
	}
	
}
