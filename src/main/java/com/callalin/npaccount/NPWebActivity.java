/*
 * Hosts a web view and loads the "url" extra through the inherited showWebView, using one of two
 * layouts chosen by the "viewType" extra. Type 0 shows a titled page with a close button; type 1
 * uses the common web layout with end and back-arrow buttons and passes an extra code to the base
 * class. Any other type sets no content view. In every case the window flag FLAG_LAYOUT_IN_SCREEN
 * is then cleared.
 */
package com.callalin.npaccount;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPCommonWebActivity;

public class NPWebActivity extends NPCommonWebActivity {

	private Button endBtn;
	private Button arrowBtn;
	private NPAccount npAccount;
	private String url;
	private int viewType;
	private String title;
	private TextView tvTitle;

	/**
	 * Steps back in the web view's history when there is one; otherwise the tap does nothing and
	 * the activity stays open.
	 */
	public void Back(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		npAccount = NPAccount.getInstance(this);
		
		viewType = getIntent().getIntExtra("viewType", 0);
		url = getIntent().getStringExtra("url");

		if (viewType == 0) {
			setContentView(R.layout.web);
			title = getIntent().getStringExtra("title");
			webView = (WebView) findViewById(R.id.npweb_webview);
			tvTitle = (TextView) findViewById(R.id.webtitle);
			endBtn = (Button) findViewById(R.id.webclose);
			if (title != null || !"".equals(title)) {
				tvTitle.setText(title);
			}
			showWebView(viewType, url, endBtn, null);
		}else if (viewType == 1) {
			setContentView(R.layout.commonweb);
			webView = (WebView) findViewById(R.id.npcommon_webview);
			endBtn = (Button) findViewById(R.id.npglobalcs_end_btn);
			arrowBtn = (Button) findViewById(R.id.npglobalcs_back_btn);
			// Without an "extraCode" extra, -1 is passed, the same value as the extra's read
			// default.
			if (getIntent().hasExtra("extraCode")) {
				setExtraCode(getIntent().getIntExtra("extraCode", -1));
			}else{
				setExtraCode(-1);
			}
			
			showWebView(viewType, url, endBtn, arrowBtn);
		}
		
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Clears only this bit and leaves the other window flags as they were.
		lp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		getWindow().setAttributes(lp);
	}

	public void webClose(View v) {
		finish();
	}
	
	@Override
	public String loadingMessage() {
		return getString(R.string.progress_loading);
	}
	
}
