// Stand-in for Naver's login SDK (no registry serves it): a login signs in a local Naver user (USER_ID, which
// its API answers as the user's id) with made-up tokens, on the main thread, with no network; a test's call (failNextLogin, failNextRefresh) makes the
// next login or token refresh fail, "user_cancel" being a cancel.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nhn.android.naverlogin.data.OAuthErrorCode;

import java.util.UUID;

public class OAuthLogin {
	private static final OAuthLogin instance = new OAuthLogin();

	/** The local Naver user every login signs in. */
	public static final String USER_ID = "naver0000001";

	public String clientId;
	private String accessToken;
	private String refreshToken;
	private long expiresAt;
	private String lastErrorCode = "none";
	private String lastErrorDesc = "";
	private String nextLoginError;
	private boolean nextRefreshFails;

	public static OAuthLogin getInstance() {
		return instance;
	}

	public void failNextLogin(String errorCode) {
		nextLoginError = errorCode;
	}

	public void failNextRefresh() {
		nextRefreshFails = true;
	}

	public void init(Context context, String clientId, String clientSecret, String clientName, String callbackUrl) {
		this.clientId = clientId;
	}

	public void setMarketLinkWorking(boolean working) {
	}

	private void issue() {
		accessToken = "AAAA" + UUID.randomUUID().toString().replace("-", "");
		expiresAt = System.currentTimeMillis() / 1000 + 3600;
	}

	public void startOauthLoginActivity(Activity activity, final OAuthLoginHandler handler) {
		final String error = nextLoginError;
		nextLoginError = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					lastErrorCode = error;
					lastErrorDesc = error;
					handler.run(false);
				} else {
					issue();
					refreshToken = UUID.randomUUID().toString();
					handler.run(true);
				}
			}
		});
	}

	public void logout(Context context) {
		accessToken = null;
		refreshToken = null;
	}

	public boolean logoutAndDeleteToken(Context context) {
		boolean had = accessToken != null;
		logout(context);
		if (!had) {
			lastErrorCode = "no_token";
		}
		return had;
	}

	public String getAccessToken(Context context) {
		return accessToken;
	}

	public String getRefreshToken(Context context) {
		return refreshToken;
	}

	public String getTokenType(Context context) {
		return accessToken == null ? null : "bearer";
	}

	public long getExpiresAt(Context context) {
		return expiresAt;
	}

	public String refreshAccessToken(Context context) {
		if (refreshToken == null || nextRefreshFails) {
			nextRefreshFails = false;
			lastErrorCode = "invalid_request";
			lastErrorDesc = "no valid refresh token";
			return null;
		}
		issue();
		return accessToken;
	}

	/** Naver's APIs as the signed-in user: the hash-id address answers the local user's id; a token not signed in, error 024. */
	public String requestApi(Context context, String accessToken, String url) {
		if (accessToken == null || !accessToken.equals(this.accessToken)) {
			return "<data><result><resultcode>024</resultcode><message>Authentication failed</message></result></data>";
		}
		return "<data><result><resultcode>00</resultcode><message>success</message></result><response><hashid>" + USER_ID
				+ "</hashid></response></data>";
	}

	public OAuthErrorCode getLastErrorCode(Context context) {
		return new OAuthErrorCode(lastErrorCode);
	}

	public String getLastErrorDesc(Context context) {
		return lastErrorDesc;
	}
}
