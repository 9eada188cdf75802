package kr.co.callalin.npaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalin.npaccount.view.NPProgressDialog;

import java.util.ArrayList;

import kr.co.callalin.npaccount.request.NPEncryptForJoinNXKWithGPlus;
import kr.co.callalin.npaccount.request.NPGetSvcInfoRequest;

public abstract class NPNXJoinWebActivity extends NPActivity {
	/**
	 * Intent extra keys read by initNXJoin.
	 */
	public static String EMAIL = "email";
	public static String NICKNAME = "nickname";
	public static String BIRTHDAY = "birtyday";

	public WebView webview;
	public NPAccount account;
	public NPProgressDialog progressDialog;
	int serviceATLLevel = 0;

	public abstract String loadingMessage();

	private void initWebView() {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new NXJoinWebViewClient(this));
		webview.setWebChromeClient(new WebChromeClient());
		WebSettings settings = webview.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	/**
	 * Keeps only the values of "name=value" pairs, in order, and drops the names; pairs without
	 * exactly one '=' are skipped. "f=cb&a=1&b" gives [cb, 1].
	 */
	public static ArrayList<String> parseQueryString(String str) {
		ArrayList<String> arrayList = new ArrayList<String>();
		String[] pairs = str.split("&");

		for (int i = 0; i < pairs.length; i++) {
			String[] values = pairs[i].split("=");

			if (values.length == 2) {
				arrayList.add(values[1]);
			}
		}

		return arrayList;
	}

	/**
	 * The "appcrypt" extra is appended to the query string as is, without encoding.
	 */
	public void initNXAuth() {
		initWebView();
		String appcrypt = getIntent().getStringExtra("appcrypt");
		String url = "https://member.portal.example/mobile/verify/realname.aspx?pagetype=2&appcrypt=" + appcrypt;
		webview.loadUrl(url);
	}

	/**
	 * Starts the join by requesting service info. ServiceInfoCallback gets the three extras and an
	 * encrypt request that reports to JoinAuthCallback. The dialog shown here stays up until the
	 * client sees a page finish or fail.
	 */
	public void initNXJoin() {
		initWebView();
		progressDialog.show();
		// 회원가입에 필요한 값들
		Intent intent = getIntent();
		String email = intent.getStringExtra(EMAIL);
		String nickname = intent.getStringExtra(NICKNAME);
		String birthday = intent.getStringExtra(BIRTHDAY);
		
		NPEncryptForJoinNXKWithGPlus callBack = new NPEncryptForJoinNXKWithGPlus(new JoinAuthCallback(this));
		ServiceInfoCallback listener = new ServiceInfoCallback(this, callBack, email, nickname, birthday);
		NPGetSvcInfoRequest request = new NPGetSvcInfoRequest(listener);
		account.sendRequest(request);
	}

	/**
	 * Reads the same "url" and "postdata" extras that the auth-popup handler puts on its intent
	 * and POSTs the data to that URL. The postdata extra must be present.
	 */
	public void initNXJoinAuth() {
		initWebView();
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String postData = intent.getStringExtra("postdata");
		
		webview.postUrl(url, postData.getBytes());
	}

	public void initSearchID() {
		initWebView();
		webview.loadUrl("https://member.portal.example/mobile/find/findid.aspx?pagetype=2");
	}

	public void initSearchPW() {
		initWebView();
		webview.loadUrl("https://member.portal.example/mobile/find/findpwd.aspx?pagetype=2");
	}

	/**
	 * retData holds the query string of an auth-success link. Its first value names a JavaScript
	 * function and the rest become quoted string arguments. "callbackfunc=done&a=1&b=2" runs
	 * "javascript:done('1','2');". The values are inserted as they are.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("onActivityResult", "result");
		if (resultCode == RESULT_OK) {
			String data2 = data.getStringExtra("retData");
			Log.e("PAPA", data2);
			ArrayList<String> values = parseQueryString(data2);
			data2 = "javascript:";
			data2 += values.get(0) + "(";

			for (int i = 1; i < values.size(); i++) {
				data2 += "'";
				data2 += values.get(i);
				data2 += "'";

				if (i + 1 < values.size())
					data2 += ",";

			}

			data2 += ");";
			webview.loadUrl(data2);
		}
	}

	/**
	 * Back is not handled natively: the page's MFW.Back() decides what happens.
	 */
	@Override
	public void onBackPressed() {
		webview.loadUrl("javascript:MFW.Back();");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new NPProgressDialog(this);
		account = NPAccount.getInstance();
	}

	public class NXJoinWebViewClient extends WebViewClient {
		private NPNXJoinWebActivity joinActivity;

		private String authPopupUrlPrefix = "nxp://authpopup/?openurl=";
		private String webviewCloseUrl = "nxp://webviewclose";
		private String authSuccessUrlPrefix = "nxp://authsuccess/?callbackfunc=";
		private String realNameSuccessUrl= "nxp://realnamesuccess";

		public NXJoinWebViewClient(NPNXJoinWebActivity act) {
			this.joinActivity = act;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (joinActivity.progressDialog.isShowing())
				joinActivity.progressDialog.dismiss();

			Log.e("EEE", url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!joinActivity.progressDialog.isShowing())
				joinActivity.progressDialog.show();

			Log.e("SSS", url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			if (joinActivity.progressDialog.isShowing())
				joinActivity.progressDialog.dismiss();

			Log.e("ERROR", errorCode + " " + description + " " + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/**
		 * SSL errors are logged and the load is cancelled, so the page is not shown.
		 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			Log.e("ERROR2", error.toString());
			handler.cancel();
		}

		/**
		 * Returns true for links it handles completely, so the WebView does not try to load them.
		 * The auth-success link and all other URLs fall through to the default handling after any
		 * result is set.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("TTT", url);
			boolean ret = false;

			if (url.startsWith(authPopupUrlPrefix)) {
				// After the prefix, the text before the first '?' is the POST target and the rest
				// is the body. "protocol=webkit" is removed from the body and put back on the
				// target's query, so "a/p?protocol=webkit&x=1" gives the target
				// "a/p?protocol=webkit" and the body "&x=1".
				url = url.replace(authPopupUrlPrefix, "");
				int sep = url.indexOf("?");

				String postUrl = url.substring(0, sep);
				String postData = url.substring(sep + 1);
				postData = postData.replace("protocol=webkit", "");
				
				Log.e("TTT2", postUrl);
				Log.e("TTT3", postData);

				Class<?> c = null;

				try {
					// The child activity is found by name at run time. Its result, under request
					// code 1111, arrives in onActivityResult above.
					c = Class.forName("com.callalin.npaccount.NXJoinUserAuthWebActivity");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

				Intent intent2 = new Intent(joinActivity, c);
				intent2.putExtra("url", postUrl + "?protocol=webkit");
				intent2.putExtra("postdata", postData);
				joinActivity.startActivityForResult(intent2, 1111);

				ret = true;

			} else if (url.startsWith(webviewCloseUrl)) {

				// A close link ends this activity with RESULT_CANCELED for its caller.
				NPNXJoinWebActivity.this.setResult(RESULT_CANCELED);
				joinActivity.finish();

				ret = true;

			} else {
				if (url.startsWith(authSuccessUrlPrefix)) {

					int idx = url.indexOf('?');
					String postData = url.substring(idx + 1);

					Intent intent = new Intent();
					intent.putExtra("retData", postData);
					NPNXJoinWebActivity.this.setResult(RESULT_OK, intent);
					NPNXJoinWebActivity.this.finish();

				} else if (url.startsWith(realNameSuccessUrl)) {
					// no special handling for the real-name success callback
				}

				ret = super.shouldOverrideUrlLoading(view, url);
			}

			return ret;
		}

	}

}
