/*
 * Runs on a worker thread to obtain an OAuth request token and save its token and secret in
 * NPPrefCtl for the later access-token exchange. It then hands the authorization URL to the UI
 * thread through TwitterAuthUrlLoadTask. Any failure dismisses the progress dialog, records 90804
 * with the exception text and a null bundle on the auth dialog, then dismisses it.
 */
package kr.co.callalin.npaccount.sns;

import android.content.DialogInterface;

import kr.co.callalin.npaccount.NPPrefCtl;

import twitter4j.TwitterException;
import twitter4j.auth.RequestToken;

class TwitterRequestTokenTask implements Runnable {

	final TwitterAuthShowListener showListener;
	private final DialogInterface dialogInterface;
	TwitterRequestTokenTask(TwitterAuthShowListener twitterAuthShowListener, DialogInterface dialog) {
		this.showListener = twitterAuthShowListener;
		this.dialogInterface = dialog;
	}


	@Override
	public void run() {
		try {
			RequestToken requestToken = showListener.dialog.twitter.getTwitterInstance().getOAuthRequestToken();
			// Both values are saved before the page loads, because the access-token step rebuilds
			// the RequestToken from them.
			NPPrefCtl.getInstance().setTwitterRequestToken(requestToken.getToken());
			NPPrefCtl.getInstance().setTwitterRequestSecretToken(requestToken.getTokenSecret());
			// The progress dialog is closed before the page load is queued, and on every error
			// path as well.
			showListener.dialog.progressDialog.dismiss();
			showListener.dialog.activity.runOnUiThread(new TwitterAuthUrlLoadTask(this, requestToken));

		} catch (TwitterException e) {
			showListener.dialog.progressDialog.dismiss();
			e.printStackTrace();
			showListener.dialog.errorCode = 90804;
			showListener.dialog.errorDetail =e.toString();
			showListener.dialog.bundle = null;
			// The error fields are set before this dismiss, so they are already in place when the
			// dialog closes.
			dialogInterface.dismiss();
		} catch(Exception e) {
			showListener.dialog.progressDialog.dismiss();
			e.printStackTrace();
			showListener.dialog.errorCode = 90804;
			showListener.dialog.errorDetail =e.toString();
			showListener.dialog.bundle = null;
			dialogInterface.dismiss();
		}

	}

}
