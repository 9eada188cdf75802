/*
 * Receives the Naver OAuth login outcome. On success it starts NPNaverHashIdTask, which finishes
 * the login and notifies the listener. On failure it reports right away, separating user
 * cancellation from other errors.
 */
package kr.co.callalin.npaccount.sns;

import com.callalin.npaccount.NPStringResource;
import com.callalin.npaccount.R;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;

class NPNaverLoginHandler extends OAuthLoginHandler{

	final NPNaverChannel channel;
	
	NPNaverLoginHandler(NPNaverChannel naver) {
		super();
		this.channel = naver;
	}
	@Override
	public void run(boolean success) {
		if (success) {
			String accessToken = channel.oauthLogin.getAccessToken(channel.context);
			String refreshToken = channel.oauthLogin.getRefreshToken(channel.context);
			long expiresAt = channel.oauthLogin.getExpiresAt(channel.context);
			String tokenType = channel.oauthLogin.getTokenType(channel.context);
			NXLog.debug("NAVER OAuthLoginSuccess");
			// No result is sent here on success; the listener hears only after the hash-id lookup
			// finishes.
			new NPNaverHashIdTask(channel).execute();
			}
			else
			{
				String errorCode = channel.oauthLogin.getLastErrorCode(channel.context).getCode();
				String errorDesc = channel.oauthLogin.getLastErrorDesc(channel.context);
				NXLog.debug("NAVER OAuthLoginFailed errorCode:" + errorCode + ", errorDesc:" + errorDesc);
				// An error code of user_cancel maps to 10006 with the login-cancel text, and every
				// other code maps to 32003. Both carry the Naver code and description in the
				// detail.
				if("user_cancel".equals(errorCode))
				{
					channel.listener.onResult(new NPResult(10006, NPStringResource.getText(channel.context, R.string.npres_logincancel), "naver errcode " + errorCode + " errdesc" + errorDesc));
				}
				
				else
				{
					channel.listener.onResult(new NPResult(32003, NPStringResource.getText(channel.context, R.string.npres_naverchn_login_failed), "naver errcode " + errorCode + " errdesc" + errorDesc));
				}
			}
			
		}	
	
}
