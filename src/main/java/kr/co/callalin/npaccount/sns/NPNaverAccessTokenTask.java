/*
 * Refreshes the Naver access token on a background thread and passes the returned string to
 * onTokenRefreshed on the UI thread; that hook is empty here.
 */
package kr.co.callalin.npaccount.sns;

import android.os.AsyncTask;

class NPNaverAccessTokenTask  extends AsyncTask<Void, Void, String>{

	final NPNaverChannel channel;
	private NPNaverAccessTokenTask(NPNaverChannel naver) {
		super();
		this.channel = naver;
	}

	@Override
	protected String doInBackground(Void... params) {
		String s = channel.oauthLogin.refreshAccessToken(channel.context);
		return s;		
	}

	protected void onTokenRefreshed(String result) {
	}

	@Override
	protected void onPostExecute(String result) {
		this.onTokenRefreshed(result);
	}
	
}
