package kr.co.callalin.npaccount;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.callalin.npaccount.NPStringResource;

/**
 * Page client of {@link NPCommonWebActivity}: the progress dialog while a page loads, the page title
 * to the activity's listener, the back arrow (mode 1) while the page can go back, and the network error.
 */
class PageWebViewClient extends WebViewClient {
	final NPCommonWebActivity activity;
	private final int mode;

	PageWebViewClient(NPCommonWebActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.webViewErrorFlag = false;
		if (!activity.isFinishing() && !activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (activity.listener != null && !activity.webViewErrorFlag) {
			activity.listener.setTitleOnPageFinished(view.getTitle());
		}
		if (mode == 1 && activity.arrowBtn != null) {
			activity.arrowBtn.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.webViewErrorFlag = true;
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Toast.makeText(activity, NPStringResource.getWebViewClientErrorText(activity, errorCode), Toast.LENGTH_SHORT).show();
	}
}
