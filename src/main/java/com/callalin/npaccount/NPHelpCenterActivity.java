package com.callalin.npaccount;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.callalin.npaccount.NPActivity;

/**
 * The help center's page (extra "url"), opened from the customer service screen and NPAccount.showHelpCenter.
 */
public class NPHelpCenterActivity extends NPActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpcenter);
		WebView webView = (WebView) findViewById(R.id.nphelpcenter_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public void webClose(View view) {
		finish();
	}
}
