/*
 * Second step of Naver login. On a background thread it calls the hash-id API with the stored
 * access token. Then, on the UI thread, it pulls the hashid element out of the XML reply, stores
 * it on the channel and reports the outcome to the channel's listener.
 */
package kr.co.callalin.npaccount.sns;

import android.os.AsyncTask;

import com.callalin.npaccount.NPStringResource;
import com.callalin.npaccount.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.callalin.npaccount.resultset.NPResult;

class NPNaverHashIdTask extends AsyncTask<Void, Void, String> {

	final NPNaverChannel channel;
	
	NPNaverHashIdTask(NPNaverChannel naver) {
		super();
		this.channel = naver;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		String url = "https://apis.naver.com/nidlogin/nid/getHashId_v2.xml";
		String at = channel.oauthLogin.getAccessToken(channel.context);
		String result = channel.oauthLogin.requestApi(channel.context, at, url);
		return result;
	}

	/** The signed-in Naver user's id, kept by the channel, ends the login; without one the login failed. */
	protected void onHashIdResult(String result) {
		// String.valueOf turns a null reply into the text null, so the match fails instead of
		// throwing. Only the first non-empty hashid element counts, e.g. <hashid>abc</hashid>
		// gives abc.
		Matcher id = Pattern.compile("<hashid>([^<]+)</hashid>").matcher(String.valueOf(result));
		channel.hashId = id.find() ? id.group(1) : null;
		if (channel.hashId != null) {
			channel.listener.onResult(new NPResult(0, ""));
		} else {
			// Failure reports code 32003 and keeps the raw reply in the detail text.
			channel.listener.onResult(new NPResult(32003, NPStringResource.getText(channel.context, R.string.npres_naverchn_login_failed), "naver hash id " + result));
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		this.onHashIdResult(result);
	}
}
