package kr.co.callalin.npaccount;

import android.os.AsyncTask;

import java.io.File;

/**
 * Uploads the image the gallery gave {@link NPCommonWebActivity}: the image, scaled and Base64-encoded,
 * goes to the page's onUploadImage(tagId, data).
 */
class UploadImageTask extends AsyncTask<Void, Void, String> {
	final NPCommonWebActivity activity;
	private final File file;

	UploadImageTask(NPCommonWebActivity activity, File file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		return activity.fileToString(file);
	}

	@Override
	protected void onPostExecute(String image) {
		activity.progressDialog.dismiss();
		activity.webView.loadUrl("javascript:onUploadImage('" + activity.tagId + "','" + image + "');");
	}
}
