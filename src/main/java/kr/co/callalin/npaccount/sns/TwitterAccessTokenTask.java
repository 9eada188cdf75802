/*
 * Completes Twitter login on a worker. It rebuilds the request token saved in NPPrefCtl and trades
 * it, with the OAuth verifier, for an access token. It then stores the token, the secret and the
 * numeric user id, and reinitialises the facade. Finally it reports code 0 with a bundle of id,
 * access token and secret. A TwitterException maps to 90807, and other exceptions are only
 * printed.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.util.NXLog;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

class TwitterAccessTokenTask implements Runnable {

	private final String oauthVerifier;
	private final NPSnsListener listener;
	final NPTwitterDismissListener loginSession;
	TwitterAccessTokenTask(NPTwitterDismissListener loginSession,String oauthVerifier, NPSnsListener listener) {
		this.loginSession = loginSession;
		this.oauthVerifier = oauthVerifier;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			NPPrefCtl ctl = NPPrefCtl.getInstance();
			String request = ctl.getTwitterRequestToken();
			String secretToken = ctl.getTwitterRequestSecretToken();

			RequestToken requestToken = new RequestToken(request, secretToken);
			AccessToken accessToken = loginSession.twitter.twitter.getOAuthAccessToken(requestToken, oauthVerifier);

			// A null access token is only logged, and the listener hears nothing.
			if (accessToken == null) {
				NXLog.debug("accessToken null");
			} else {
				NXLog.debug("accessToken received");
				NPPrefCtl.getInstance().setTwitterToken(accessToken.getToken());
				NPPrefCtl.getInstance().setTwitterSecretToken(accessToken.getTokenSecret());
				// Setting the token on the shared Twitter instance makes later calls through
				// loginSession.twitter.twitter act as the logged-in user.
				loginSession.twitter.twitter.setOAuthAccessToken(accessToken);		


				loginSession.twitter.initInstance();
				// The user id is stored as decimal text, for example 12345 becomes "12345", before
				// getID is read for the log and the bundle.
				NPPrefCtl.getInstance().setTwitterId(accessToken.getUserId()+"");
				NXLog.debug("twitId " + loginSession.twitter.getID());

				Bundle metaData = new Bundle();


				// The bundle is filled through the facade's getID and saved-token getters rather
				// than directly from accessToken.
				metaData.putString("KEY_ID", loginSession.twitter.getID());
				metaData.putString("KEY_ACCESSTOKEN", loginSession.twitter.getSavedAccessToken());
				metaData.putString("KEY_SECRETTOKEN", loginSession.twitter.getSavedSecretToken());

				listener.onResult(0, "Login Success", metaData);			
			}

		} catch (TwitterException e) {
			e.printStackTrace();
			listener.onResult(90807, e.toString(), null);

		} catch(Exception e) {
			e.printStackTrace();
		}

	}

}
