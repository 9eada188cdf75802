package com.callalin.npaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.callalin.npaccount.view.NPProgressDialog;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.request.NPGetNexonSNRequest;
import kr.co.callalin.npaccount.resultset.NPGetNexonSNResult;
import kr.co.callalin.npaccount.resultset.NPResult;

/**
 * Asks a Nexon.com ID and password and answers the account's Nexon SN (extra "nexonSN"), for the Unity
 * bridge's getNexonSN (request code 38935).
 */
public class NPGetNexonSNActivity extends NPActivity {
	private NPProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.npgetnexonsn);
		progressDialog = new NPProgressDialog(this);
	}

	public void Confirm(View v) {
		progressDialog.show();
		NPGetNexonSNRequest request = new NPGetNexonSNRequest(new NPAccount.NPListener() {
			@Override
			public void onResult(final NPResult result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (result.errorCode == 0) {
							setResult(RESULT_OK, new Intent().putExtra("nexonSN", ((NPGetNexonSNResult) result).result.nexonSN));
							finish();
						} else {
							NPStringResource.convertErrorText(NPGetNexonSNActivity.this, result);
							Toast.makeText(NPGetNexonSNActivity.this, result.errorText, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		request.set(((EditText) findViewById(R.id.nplogin_id)).getText().toString(), ((EditText) findViewById(R.id.nplogin_pw)).getText().toString());
		NPAccount.getInstance(this).sendRequest(request);
	}

	public void Close(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
