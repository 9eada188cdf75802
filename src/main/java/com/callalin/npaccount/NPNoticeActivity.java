/*
 * Shows a notice web page in one of two layouts chosen by the "isGlobal" extra, which defaults to
 * true. The global layout loads the given url as it is, while the other layout appends query
 * parameters and puts the page title in a header. Back navigates the web history first and closes
 * the screen only when none is left. Closing with boardID "1" also tells NPAccount the notice was
 * closed.
 */
package com.callalin.npaccount;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.callalin.npaccount.view.NPProgressDialog;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPCommonWebActivity;

public class NPNoticeActivity extends NPCommonWebActivity {
	private NPAccount npAccount;
	private NPProgressDialog progressDialog;
	private String url;
	private Button endBtn;
	private Button arrowBtn;
	TextView tv;

	public void Back(View view) {
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		}
	}

	public String loadingMessage() {
		return getString(R.string.progress_loading);
	}

	public void onBackPressed() {

		// Back does nothing while the progress dialog is showing.
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				return;
		}

		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else{
			super.onBackPressed();
			String boardID = getIntent().getStringExtra("boardID");
			if (boardID.equals("1")) {
				npAccount.closeNotice();
			}
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		npAccount = NPAccount.getInstance(this);

		this.url = getIntent().getStringExtra("url");

		// The global layout hides the arrow button and loads the url without the added parameters.
		if (getIntent().getBooleanExtra("isGlobal", true)) {
			setContentView(R.layout.commonweb);
			this.webView = ((WebView) findViewById(R.id.npcommon_webview));
			this.endBtn = ((Button) findViewById(R.id.npglobalcs_end_btn));
			this.arrowBtn = ((Button) findViewById(R.id.npglobalcs_back_btn));

			this.arrowBtn.setVisibility(View.GONE);
			showWebView(1, this.url, this.endBtn, this.arrowBtn);

		} else {
			setContentView(R.layout.notice);
			this.webView = ((WebView) findViewById(R.id.npweb_webview));
			this.endBtn = ((Button) findViewById(R.id.webclose));

			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH
					|| Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				this.webView.setBackgroundColor(Color
						.argb(0x95, 0x1d, 0x27, 0x36));
			} else {
				this.webView.setBackgroundColor(Color.TRANSPARENT);
			}

			this.tv = ((TextView) findViewById(R.id.webtitle));
			this.tv.setText("");

			// Parameters are joined with '&', so the incoming url must already have a query part;
			// "a?x=1" becomes "a?x=1&language=ko&svcID=<serviceID>&boardID=<boardID>".
			url = url + "&language=ko";
			url = url + "&svcID=" + npAccount.serviceID;
			url = url + "&boardID=" + getIntent().getStringExtra("boardID");

			// The header starts empty and receives the page title once loading finishes.
			setWebViewOnPageFinishedListener(new NPCommonWebActivity.WebViewOnPageFinishedListener() {
				public void setTitleOnPageFinished(String title) {

					NPNoticeActivity.this.tv.setText(title);
				}
			});
			showWebView(0, url, this.endBtn, null);
		}
	}

	public void webClose(View view) {

		finish();

		// Only boardID "1" reports the close to NPAccount; the back key path applies the same
		// rule.
		String boardID = getIntent().getStringExtra("boardID");
		if (boardID.equals("1"))
			npAccount.closeNotice();

	}

}
