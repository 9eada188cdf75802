/*
 * Exchanges the stored Twitter request token and an OAuth verifier for an access token in a
 * Runnable that makes a blocking network call. On success the token and secret are saved in
 * NPPrefCtl and set on the Twitter instance. The dialog's twitter facade is then reinitialised and
 * its listener is told code 0. A TwitterException is printed and reported as 90807.
 */
package kr.co.callalin.npaccount.sns;

import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.util.NXLog;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

class TwitterAccessTokenFetcher implements Runnable {

	final TwitterAuthWebViewClient webViewClient;
	private final Twitter twitterInstance;
	private final String oauthVerifier;
	TwitterAccessTokenFetcher(TwitterAuthWebViewClient webViewClient, Twitter twitterInstance, String oauthVerifier) {
		this.webViewClient = webViewClient;
		this.twitterInstance = twitterInstance;
		this.oauthVerifier = oauthVerifier;
	}

	@Override
	public void run() {
		try {
			NPPrefCtl ctl = NPPrefCtl.getInstance();
			// The token pair read here is the one TwitterRequestTokenTask stored before the
			// authorization page loaded, and the exchange depends on it.
			String request = ctl.getTwitterRequestToken();
			String secretToken = ctl.getTwitterRequestSecretToken();
			
			RequestToken requestToken = new RequestToken(request, secretToken);
			AccessToken accessToken = twitterInstance.getOAuthAccessToken(requestToken, oauthVerifier);
			
			// A null token is only logged, and the listener then gets no result.
			if(accessToken == null) {
				NXLog.debug("accessToken null");
			}else {
				NXLog.debug("accessToken received");
			 	NPPrefCtl.getInstance().setTwitterToken(accessToken.getToken());
				NPPrefCtl.getInstance().setTwitterSecretToken(accessToken.getTokenSecret());
				twitterInstance.setOAuthAccessToken(accessToken);
				webViewClient.dialog.twitter.initInstance();
				webViewClient.dialog.listener.onResult(0, "Login Success", null);
			}
			
		} catch (TwitterException e) {
			e.printStackTrace();
			webViewClient.dialog.listener.onResult(90807, e.toString(), null);
		}
	}

}
