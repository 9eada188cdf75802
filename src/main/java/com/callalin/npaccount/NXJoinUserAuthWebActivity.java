/*
 * Shows a web page inside the nxjoin layout: onCreate sets the title, binds the layout's WebView
 * to the inherited webview field, then calls the inherited initNXJoinAuth. Close only finishes,
 * leaving no result for a caller.
 */
package com.callalin.npaccount;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPNXJoinWebActivity;

@SuppressLint({ "InflateParams", "SetJavaScriptEnabled", "DefaultLocale" })
public class NXJoinUserAuthWebActivity extends NPNXJoinWebActivity {
	private NPAccount npAccount;
	
	public void Close(View view) {
		finish();
	}
	
	@Override
	public String loadingMessage() {
		return getString(R.string.progress_loading);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		textViewSetting();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nxjoin);
		npAccount = NPAccount.getInstance(this);
		textViewSetting();
		
		// Must be assigned after setContentView and before initNXJoinAuth runs.
		webview = (WebView)findViewById(R.id.webview);
		initNXJoinAuth();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		textViewSetting();
	}
	
	public void textViewSetting() {
		TextView textview = (TextView)findViewById(R.id.nxjoin_web_title);
		textview.setText(NPStringResource.getText(getApplicationContext(), R.string.nxjoin_title));
	}
}
