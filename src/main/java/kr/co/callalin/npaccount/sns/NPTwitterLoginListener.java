/*
 * Wraps the caller's listener for a Twitter login. On status 0 it replaces the incoming bundle
 * with the saved id and both saved tokens, read from NPTwitter at that moment. Other statuses pass
 * through unchanged.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

class NPTwitterLoginListener implements NPSnsListener{

	final NPTwitter twitter;
	private final NPSnsListener listener;
	NPTwitterLoginListener(NPTwitter twitter,NPSnsListener listener)
	{
		this.twitter = twitter;
		this.listener = listener;
	}
	@Override
	public void onResult(int statusCode, String msg, Bundle bundle) {
		
		if(statusCode == 0)
		{
			Bundle b = new Bundle();
			b.putString("KEY_ID", twitter.getID());
			b.putString("KEY_ACCESSTOKEN", twitter.getSavedAccessToken());
			b.putString("KEY_SECRETTOKEN",twitter.getSavedSecretToken());
			listener.onResult(0, "", b);
		}
		else
		{
			listener.onResult(statusCode, msg, bundle);
		}
	}

}
