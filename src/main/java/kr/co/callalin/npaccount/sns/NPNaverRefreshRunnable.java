/*
 * Refreshes the Naver access token synchronously inside run, the same call NPNaverAccessTokenTask
 * makes in doInBackground. It reports to an NPAccount listener: code 0 when a token comes back,
 * 5003 when null.
 */
package kr.co.callalin.npaccount.sns;

import com.callalin.npaccount.NPStringResource;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;

class NPNaverRefreshRunnable implements Runnable{

	final NPNaverChannel channel;
	private final NPAccount.NPListener listener;
	NPNaverRefreshRunnable(NPNaverChannel naver , NPAccount.NPListener listener) {
		super();
		this.channel = naver;
		this.listener = listener;
	}

	@Override
	public void run() {
		String accessToken = channel.oauthLogin.refreshAccessToken(channel.context);
		if(accessToken == null)
		{
			NPResult result = new NPResult(5003,
					NPStringResource.getText(channel.context, R.string.npres_naverchn_refresh_token_failed),
					channel.oauthLogin.getLastErrorCode(channel.context) + " " + channel.oauthLogin.getLastErrorDesc(channel.context));
			// Only the failure result is tagged with the GetUserInfo request code; the success
			// result carries no tag.
			result.requestTag = NPRequestType.GetUserInfo.getCode();
			if(listener != null)
			{
				listener.onResult(result);
			}
		}
		else
		{
			if(listener != null)
			{
				listener.onResult(new NPResult(0, ""));
			}
		}
	
	}
	
}
