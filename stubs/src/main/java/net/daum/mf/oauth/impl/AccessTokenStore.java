// Stand-in for Daum's OAuth library (no registry serves it): the access token of a client id, kept in the
// app's preferences, taken from the callback URL of a login.
package net.daum.mf.oauth.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class AccessTokenStore {
	private final SharedPreferences prefs;

	public AccessTokenStore(Context context, String clientId) {
		prefs = context.getSharedPreferences("daum_oauth_" + clientId, Context.MODE_PRIVATE);
	}

	public AccessTokenStore(Context context, String clientId, Uri callback) {
		this(context, clientId);
		String expiresIn = callback.getQueryParameter("expires_in");
		prefs.edit().putString("access_token", callback.getQueryParameter("access_token"))
				.putLong("expires_at", System.currentTimeMillis() + 1000L * (expiresIn == null ? 0 : Long.parseLong(expiresIn))).commit();
	}

	public void removeToken(Context context) {
		prefs.edit().clear().commit();
	}

	public String getAccessToken() {
		return prefs.getString("access_token", null);
	}

	public boolean isExpired() {
		return getAccessToken() == null || System.currentTimeMillis() >= prefs.getLong("expires_at", 0);
	}
}
