package kr.co.callalin.npaccount.sns;

import android.os.AsyncTask;

class NPNaverHashIdTask extends AsyncTask<Void, Void, String> {

	final NPNaverChannel channel;
	
	private NPNaverHashIdTask(NPNaverChannel naver) {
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

	protected void onHashIdResult(String result) {
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		this.onHashIdResult(result);
	}
}
