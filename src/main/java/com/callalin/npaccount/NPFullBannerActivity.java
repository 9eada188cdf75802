package com.callalin.npaccount;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.callalin.npaccount.listener.NPSingleClickListener;
import com.callalin.npaccount.view.NPProgressDialog;

import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPActivity;
import kr.co.callalin.npaccount.resultset.NPBanner;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResultSet;
import kr.co.callalin.util.NXUtil;

public class NPFullBannerActivity extends  NPActivity {

    private WebView wv;
    private ImageView ivClose;
    LinearLayout llToggleStatus;

    private LinearLayout llToggle;

    /**
     * Parsed once in onCreate and never changed afterwards; currentBannerIdx only ever grows.
     */
    List<NPBanner> bannerList;
    int currentBannerIdx;

    private LinearLayout llGo;

    private ImageView ivImg;
    private TextView tvGoText;
    private ImageView ivGoIcon;

    protected NPProgressDialog progressDialog;

    private String formattedHtml = "<html><head><meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0\"></head><body style='margin:0;padding:0; background-color:darkgray;'><script>function c"+ "(){document.location.href='npbanner://clickimg';}</script><style type='text/css'>img { width: 100%% ; height: auto; }</style><img onclick='c"+ "()' src=\"%s\"/></body></html>";
    NPAccount npAccount;

    final void loadBanner(){
        String imgURL = bannerList.get(currentBannerIdx).imgURL;
        // A null URL becomes an empty src. htmlEncode keeps quotes or angle brackets in the URL
        // inside the src attribute.
        wv.loadDataWithBaseURL(null, String.format(formattedHtml, imgURL == null ? "" : TextUtils.htmlEncode(imgURL)), "text/html", "UTF8", null);

        // Each newly shown banner starts with the toggle drawn off. Any date stored for the
        // previous banner stays as it was.
        toggleOff();
        if(bannerList.get(currentBannerIdx).buttonText == null ||bannerList.get(currentBannerIdx).buttonText.equals("")){
            // INVISIBLE rather than GONE, so the go area still takes up its layout space when
            // there is no button text.
            llGo.setVisibility(View.INVISIBLE);
        }else{
            llGo.setVisibility(View.VISIBLE);
            tvGoText.setText(bannerList.get(currentBannerIdx).buttonText);
        }
    }

    final void toggleOff(){
        llToggleStatus.setVisibility(View.GONE);
        llToggle.setBackgroundResource(R.drawable.toggle_bg_n);
    }

    final void toggleOn(){
        llToggleStatus.setVisibility(View.VISIBLE);
        llToggle.setBackgroundResource(R.drawable.toggle_bg_t);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the loading dialog is up. For example, with 2 banners: index 0
        // becomes 1 and loads the second banner; 1 becomes 2, equals the size, and dismisses. Any
        // later press moves past the size and matches neither branch.
        if(progressDialog == null || !progressDialog.isShowing()) {
            currentBannerIdx++;
            if (currentBannerIdx < bannerList.size()) {
                loadBanner();
            } else if (currentBannerIdx == bannerList.size()) {
                npAccount.dismissBannerActivity(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner);

        currentBannerIdx = 0;
        npAccount = NPAccount.getInstance(this);
        wv = (WebView) findViewById(R.id.npbanner_webview);
        wv.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, including each loadDataWithBaseURL from loadBanner.
                // onPageFinished hides the dialog again.
                progressDialog.show();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("BANNERERROR", "errorCode " + errorCode + " description " + description + " url " +failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The index check skips reporting once the index has moved past the last banner.
                if(url.startsWith("npbanner://clickimg")) {
                    if(currentBannerIdx<bannerList.size())
                        npAccount.clickBanner(NPFullBannerActivity.this, bannerList.get(currentBannerIdx), 0);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        wv.setVerticalScrollbarOverlay(true);
        wv.setBackgroundColor(0xff444444);
        WebSettings set = wv.getSettings();
        // JavaScript is required for the template's onclick function to fire the npbanner URL.
        set.setJavaScriptEnabled(true);
        // The wide viewport and overview mode let the 100% width image fill the screen width.
        set.setUseWideViewPort(true);
        set.setLoadWithOverviewMode(true);

        // Created before loadBanner runs at the end of onCreate, since onPageStarted shows it
        // without a null check.
        progressDialog = new NPProgressDialog(this);

        String jsonString = getIntent().getStringExtra("NPGetBannerListResultSet");
        // Gson fills the list from the "NPGetBannerListResultSet" extra; the code below indexes it
        // directly.
        bannerList = new Gson().fromJson(jsonString, NPGetBannerListResultSet.class).bannerList;

        ivClose = (ImageView) findViewById(R.id.npbanner_close_iv);
        ivClose.setOnClickListener(new NPSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same advance-or-dismiss step as the back key, but without the progress dialog
                // check.
                currentBannerIdx++;
                if(currentBannerIdx<bannerList.size()) {
                    loadBanner();
                }else if(currentBannerIdx == bannerList.size()){
                    npAccount.dismissBannerActivity(NPFullBannerActivity.this);
                }
            }
        });

        llToggleStatus = (LinearLayout) findViewById(R.id.npbanner_toggle_status_ll);
        llToggle = (LinearLayout) findViewById(R.id.npbanner_toggle_ll);
        llToggle.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The visibility of the status view serves as the toggle state. Turning it on
                // stores today's date as yyyyMMdd for the current banner's sn; turning it off
                // stores an empty string.
                if(llToggleStatus.getVisibility() == View.GONE){
                    toggleOn();
                    Toast.makeText(NPFullBannerActivity.this, NPStringResource.getText(  getApplicationContext(), R.string.dont_show_today ), Toast.LENGTH_SHORT).show();
                    npAccount.setNotShowDateForBanner(bannerList.get(currentBannerIdx).sn, NXUtil.getCurrentTimeFormat("yyyyMMdd"));
                }else{
                    toggleOff();
                    npAccount.setNotShowDateForBanner(bannerList.get(currentBannerIdx).sn, "");
                }
            }
        });

        llGo = (LinearLayout) findViewById(R.id.npbanner_go_ll);
        llGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npAccount.clickBanner(NPFullBannerActivity.this, bannerList.get(currentBannerIdx), 1);

            }
        });

        tvGoText = (TextView) findViewById(R.id.npbanner_go_text_tv);
        ivGoIcon = (ImageView) findViewById(R.id.npbanner_go_icon_img);
        // Caps the label at half the screen width in pixels; on a 1080 px wide screen that is 540
        // px.
        tvGoText.setMaxWidth( (int)(getResources().getDisplayMetrics().widthPixels*0.5) );


        // Shows the first banner, at index 0.
        loadBanner();
    }

}
