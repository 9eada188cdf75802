/*
 * Loads the request token's authorization URL into the auth dialog's WebView and logs it.
 * TwitterRequestTokenTask posts it with runOnUiThread so that the WebView is touched on the UI
 * thread.
 */
package kr.co.callalin.npaccount.sns;

import kr.co.callalin.util.NXLog;

import twitter4j.auth.RequestToken;

class TwitterAuthUrlLoadTask implements Runnable {
	final TwitterRequestTokenTask requestTokenTask;
	private final RequestToken requestToken;
	TwitterAuthUrlLoadTask(TwitterRequestTokenTask twitterRequestTokenTask, RequestToken requestToken) {
		this.requestTokenTask = twitterRequestTokenTask;
		this.requestToken = requestToken;
	}

	@Override
	public void run() {
		requestTokenTask.showListener.dialog.webView.loadUrl(requestToken.getAuthorizationURL());
		NXLog.debug("requestToken auth url : " + requestToken.getAuthorizationURL());
	}

}
