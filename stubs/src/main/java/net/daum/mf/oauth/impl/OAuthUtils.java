// Stand-in for Daum's OAuth library (no registry serves it): the app's callback URL scheme.
package net.daum.mf.oauth.impl;

public class OAuthUtils {
	public static String getAuthrizationCallbackUrl(String clientId, Object unused) {
		return "daum-" + clientId + "://oauth";
	}

	public static boolean isAuthrizationCallbackUrl(String scheme, String clientId, Object unused) {
		return ("daum-" + clientId).equals(scheme);
	}
}
