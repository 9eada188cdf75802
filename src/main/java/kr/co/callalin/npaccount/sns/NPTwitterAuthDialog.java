/*
 * Full-screen, untitled dialog holding a WebView for the Twitter sign-in page, with a progress
 * dialog created alongside it. Page handling is done by TwitterAuthWebViewClient and show handling
 * by TwitterAuthShowListener, both given this dialog. The outcome is left in the public fields
 * bundle, errorCode and errorDetail, which NPTwitterDismissListener reads once the dialog closes.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import kr.co.callalin.util.NXLog;

public class NPTwitterAuthDialog extends Dialog{


	static final float[] titleMargins = { 20, 60 };
	static final String ICON_FILE = "icon.png";
	static final int BACKGROUND_COLOR = 0xFF6D84B4;
	static final int SPACING = 2;
	static final int SCREEN_MARGIN = 4;
	static final String TOUCH_MODE = "touch";
	static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS =
	new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	ViewGroup.LayoutParams.MATCH_PARENT);
	NPTwitter twitter;
	NPSnsListener listener;
	WebView webView;
	Activity activity;
	String callbackUrl;
	ProgressDialog progressDialog;
	public Bundle bundle;
	/**
	 * errorCode stays 0 unless set. NPTwitterDismissListener treats 0 as success and then reads
	 * oauthVerifier from bundle, so bundle must be filled before a successful close.
	 */
	public int errorCode ;
	public String errorDetail;
	static final float[] sizeRatios = { 40, 60 };
	private String lastUrl;
	private FrameLayout rootLayout;
	private ImageView iconView;
	@Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      progressDialog = new ProgressDialog(getContext());
      progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      progressDialog.setMessage("Loading...");
      // requestWindowFeature must be called before content is added, which is why the views are
      // built and attached only after it.
      requestWindowFeature(Window.FEATURE_NO_TITLE);   
      getWindow().setFlags(
              WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN
      );   
      rootLayout = new FrameLayout(getContext());
      this.setOnShowListener(new TwitterAuthShowListener(this));
      // The 20-pixel value becomes padding on all four sides of the layout around the WebView.
      addWebView(20);
      this.addContentView(rootLayout, new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
  }
	/**
	 * Field initializers run before the constructor body, so this client already exists when
	 * onCreate attaches it to the WebView.
	 */
	private WebViewClient webViewClient = new TwitterAuthWebViewClient(this);
	public NPTwitterAuthDialog(Activity activity , NPTwitter twitter , NPSnsListener listener) {
		super(activity,android.R.style.Theme_Translucent_NoTitleBar);
		this.listener = listener;
		this.twitter = twitter;
		this.activity = activity;
		this.callbackUrl = twitter.getCallbackURL();
	}
	/**
	 * Only the other constructor sets activity, which dismissOnUiThread needs.
	 */
	public NPTwitterAuthDialog(Context context) {
		super(context);
	}
	final void dismissOnUiThread()
	{
		activity.runOnUiThread(new TwitterAuthStopLoadingTask(this));
	}
	private void addWebView(int margin) {
       LinearLayout webLayout = new LinearLayout(getContext());
       webView = new WebView(getContext());
       webView.setVerticalScrollBarEnabled(false);
       webView.setHorizontalScrollBarEnabled(false);
       webView.setWebViewClient(webViewClient);
       webView.getSettings().setJavaScriptEnabled(true);
       // A plain-text placeholder fills the WebView before any page is loaded.
       webView.loadData("Loading...", "text/plain", "UTF8");
       webView.setLayoutParams(MATCH_PARENT_PARAMS);
       webLayout.setPadding(margin, margin, margin, margin);
       webLayout.addView(webView);
       rootLayout.addView(webLayout);
   }
	/**
	 * Splits a query string on & and =, URL-decoding each value as UTF-8. Pairs without exactly
	 * two parts are dropped, keys are not decoded, and a repeated key keeps its last value.
	 * Example: a=1&b=x%20y&c gives {a=1, b=x y}.
	 */
	public static HashMap<String, String> parseQueryString(String queryString) {
	        HashMap<String, String> queryPairs = new HashMap<String, String>();

	        String[] pairs = queryString.split("&");
	        for (int i=0; i<pairs.length; i++) {
	            String[] keyValue = pairs[i].split("=");

	            if (keyValue.length == 2) {
	                try {
	                    queryPairs.put(keyValue[0], java.net.URLDecoder.decode(keyValue[1], "UTF8"));
	                } catch (UnsupportedEncodingException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	        return queryPairs;
	    }
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancellation is recorded as code 10006 with detail cancel and no bundle;
		// NPTwitterDismissListener passes these on unchanged.
		errorCode = 10006;
		errorDetail = "cancel";
		bundle = null;
	}
    @Override
  public void onDetachedFromWindow() {
  	super.onDetachedFromWindow();
  	NXLog.debug("onDetachedFromWindow");
  }
}
