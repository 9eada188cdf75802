/*
 * When the Twitter auth dialog appears, shows its progress dialog and starts a new thread running
 * TwitterRequestTokenTask to fetch a request token.
 */
package kr.co.callalin.npaccount.sns;

import android.content.DialogInterface;

class TwitterAuthShowListener implements DialogInterface.OnShowListener {
	TwitterAuthShowListener(NPTwitterAuthDialog npTwitterAuthDialog) {
		dialog = npTwitterAuthDialog;
	}

	final NPTwitterAuthDialog dialog;
	@Override
	public void onShow(DialogInterface dialog) {
		this.dialog.progressDialog.show();
		new Thread(new TwitterRequestTokenTask(this, dialog)).start();
	}

}
