package kr.co.callalin.npaccount;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of {@link NPCommonWebActivity}: a page's file input opens the image chooser, whose
 * answer (request code 1) the activity hands back to the page.
 */
class FileChooserChromeClient extends WebChromeClient {
	private static final int FILECHOOSER_RESULTCODE = 1;

	final NPCommonWebActivity activity;

	FileChooserChromeClient(NPCommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		if (activity.mFilePathCallback != null) {
			activity.mFilePathCallback.onReceiveValue(null);
		}
		activity.mFilePathCallback = filePathCallback;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "Select Image"), FILECHOOSER_RESULTCODE);
		return true;
	}
}
