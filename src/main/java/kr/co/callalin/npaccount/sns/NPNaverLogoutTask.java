/*
 * Logs out of Naver and deletes its stored tokens off the UI thread. A failure is only written to
 * the debug log with the last error code and description, and no caller is notified either way.
 */
package kr.co.callalin.npaccount.sns;

import android.os.AsyncTask;
import android.util.Log;

class NPNaverLogoutTask extends AsyncTask<Void, Void, Void>{

	final NPNaverChannel channel;
	
	NPNaverLogoutTask(NPNaverChannel naver) {
		super();
		this.channel = naver;
	}

	@Override
	protected Void doInBackground(Void... params) {
		boolean isSuccessDeleteToken = channel.oauthLogin.logoutAndDeleteToken(channel.context);
		if (!isSuccessDeleteToken) {
			Log.d("NPNaverChannel", "errorCode:" + channel.oauthLogin.getLastErrorCode(channel.context));
			Log.d("NPNaverChannel", "errorDesc:" + channel.oauthLogin.getLastErrorDesc(channel.context));
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	
	
}
