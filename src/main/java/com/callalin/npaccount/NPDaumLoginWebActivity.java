/*
 * Runs an OAuth login inside a WebView loaded from the "authURL" extra and watches navigation for
 * the app callback URL "daum-" plus clientId. When the callback arrives, its fragment is turned
 * into query parameters and the Uri goes to NPAccount.sendDaumChannelInfo with result code 1, or
 * -1 if an error parameter is present; then the activity finishes. Closing by hand reports
 * access_denied with -1. For a refresh-token request, being sent to the login host reports -2. A
 * progress dialog shown during page loads blocks back navigation, and a load error sets
 * webViewErrorFlag, which keeps the WebView hidden.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.view.NPProgressDialog;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.util.NXLog;
import kr.co.callalin.util.StringUtil;

import net.daum.mf.oauth.impl.OAuthUtils;

public class NPDaumLoginWebActivity extends NPActivity {
    NPAccount npAccount;

    private WebView wv;
    private String url;
    String clientId;
    private String title;
    private TextView tvTitle;
    NPProgressDialog progressDialog;
    boolean webViewErrorFlag;
    /**
     * Distinguishes a first login from a token refresh; it defaults to the login type.
     */
    int requestType;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("authURL");
        this.clientId = getIntent().getStringExtra("clientId");
        this.requestType = getIntent().getIntExtra("requestType", NPAccount.REQ_DAUM_CHANNEL_LOGIN_TYPE); 
        title = "Daum Login";

        npAccount = NPAccount.getInstance(this);

        setContentView(R.layout.web);

        tvTitle = (TextView) findViewById(R.id.webtitle);
        if (title != null || !"".equals(title))
            tvTitle.setText(title);

        wv = (WebView) findViewById(R.id.npweb_webview);
        wv.setWebViewClient(new NPWebViewClient(this));
        wv.setWebChromeClient(new WebChromeClient());
        wv.setVerticalScrollbarOverlay(true);

        WebSettings settings = wv.getSettings();
        // JavaScript is enabled for the login page, which runs in this WebView.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Created before loadUrl, because onPageStarted shows it on the first load.
        progressDialog = new NPProgressDialog(this);

        wv.loadUrl(url);
    }

    /**
     * 뒤로가기 버튼을 눌렀을 경우 처리.
     */
    @Override
    public void onBackPressed() {

        // 로딩중인 경우 backbutton 처리 안함.
        if (progressDialog != null && progressDialog.isShowing()) {
        } else {
            // Back walks the web history first; only from the first page does it close with a
            // cancellation.
            if (wv.canGoBack()) {
                wv.goBack();
            } else {
                webClose(null);
            }
        }
    }

    /**
     * 화면 닫기 클릭시 처리: 로그인하지 않고 닫으면 Daum의 거부(access_denied)와 같이 응답한다.
     */
    public void webClose(View v) {
        // Builds the callback URI the login page would have redirected to, with
        // error=access_denied in the fragment, so the account code takes its error path with code
        // -1.
        npAccount.sendDaumChannelInfo(Uri.parse(OAuthUtils.getAuthrizationCallbackUrl(clientId, null) + "#error=access_denied"), -1);
        finish();
    }

    class NPWebViewClient extends WebViewClient {

        final NPDaumLoginWebActivity activity;

        NPWebViewClient(NPDaumLoginWebActivity activity) {
            this.activity = activity;
        }

        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            
            
            // On a refresh request, reaching the login host means there is no signed-in session,
            // so -2 is reported with a null Uri.
            if (this.activity.requestType == NPAccount.REQ_DAUM_CHANNEL_REFRESH_TOKEN_TYPE 
            		&& url.startsWith("https://logins.daum.net") ) {
            	// 로그인 화면으로 이동한 경우 사용자가 로그인을 하지 않은 상태이기 때문에 종료 시킨다.
            	activity.npAccount.sendDaumChannelInfo(null, -2);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                
                return false;
            }
            
            if (url.startsWith("daum-" + clientId)) {
                Uri authRedrectUri = Uri.parse(url.replace("#", "?"));

                String accessToken = authRedrectUri.getQueryParameter("access_token");
                String apiServerUrl = authRedrectUri.getQueryParameter("expires_in");
                String errorCode = authRedrectUri.getQueryParameter("error");

                // the token itself is not written to the log
                NXLog.info("access_token:" + (accessToken != null ? "****" : null));
                NXLog.info("expires_in:" + apiServerUrl);

                // -1: the redirect carries an error, 1: success
                int resultCode;
                // Any "error" parameter counts as failure, even if a token is also present.
                if (errorCode != null) resultCode = -1;
                else resultCode = 1;

                activity.npAccount.sendDaumChannelInfo(authRedrectUri, resultCode);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return false;
            }
            // Every other URL gets the default WebView handling.
            return super.shouldOverrideUrlLoading(view, url);
        }

        
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // The dialog is not shown while the activity is finishing, since its window would no
            // longer be valid.
            if (!activity.isFinishing()) {
                activity.progressDialog.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if(activity.progressDialog != null && activity.progressDialog.isShowing()){
                activity.progressDialog.dismiss();
            }
            // 웹페이지에서 오류가 있을 경우 완료시 webview를 보여주지 않는다.
            if (!activity.webViewErrorFlag) {
                view.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            String code = "HELPCENTER";
            Log.e(code, "errorCode " + errorCode + " description " + description + " url " + failingUrl);
            // The flag is never cleared, so after any load error later pages finish without the
            // view being shown again.
            activity.webViewErrorFlag = true;
            view.setVisibility(View.GONE);

            // Unsupported-scheme errors, such as a custom callback scheme the WebView cannot open,
            // are passed over quietly.
            if (errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                String errName = NPStringResource.getWebViewClientErrorText(activity, errorCode);
                // Known error codes show a short toast and leave the screen open; others show a
                // dialog titled with the description, whose button closes the activity.
                if (StringUtil.isNotNull(errName)) {
                    Toast.makeText(activity.getApplicationContext(), errName, Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(activity).setTitle(description).setPositiveButton(NPStringResource.getText(activity.getApplicationContext(), R.string.confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.finish();
                                }
                            }).create().show();
                }
            }

        }

    }
}
