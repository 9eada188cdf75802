/*
 * Runnable that halts whatever page the auth dialog's WebView is currently loading.
 */
package kr.co.callalin.npaccount.sns;

class TwitterAuthStopLoadingTask implements Runnable {

	final NPTwitterAuthDialog dialog;
	TwitterAuthStopLoadingTask(NPTwitterAuthDialog npTwitterAuthDialog) {
		this.dialog = npTwitterAuthDialog;
	}

	@Override
	public void run() {
		dialog.webView.stopLoading();
	}

}
