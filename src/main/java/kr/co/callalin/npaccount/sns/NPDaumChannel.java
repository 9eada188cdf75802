/*
 * Drives a Daum OAuth2 login in which the token comes back in the callback URL. The client id is
 * read from the app's manifest meta-data, and a web login activity is opened with an authorize
 * URL. The callback URL's parameters are then parsed either into an error code or into an
 * AccessTokenStore. One shared instance comes from getInstance. authorize calls initialize and
 * stores the listener, and handleUrlScheme depends on the clientId, context and listener that
 * these set up. Outcomes reach the NPListener as NPResult codes 90701–90706.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.callalin.npaccount.NPDaumLoginWebActivity;
import com.callalin.npaccount.NPStringResource;
import com.callalin.npaccount.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

import net.daum.mf.oauth.impl.AccessTokenStore;
import net.daum.mf.oauth.impl.OAuthUtils;

public class NPDaumChannel {
	private String clientId;
	private static volatile NPDaumChannel instance = null;
	/**
	 * Static and shared by all instances. It is created only once, by ensureOAuthHandler, with
	 * whichever instance initializes first.
	 */
	public static NPDaumOAuthLoginHandler mDaumOAuthLoginHandler;
	
	Context context;
	private AccessTokenStore accessTokenStore;
	NPAccount.NPListener listener;

	private void ensureOAuthHandler() {
		if (mDaumOAuthLoginHandler == null) {
			mDaumOAuthLoginHandler = new NPDaumLoginHandler(this);
		}
	}

	/**
	 * Android stores a purely numeric meta-data value as an Integer, so that case goes through
	 * getInt. For example, a numeric id 12345 becomes "12345". If the package lookup fails or the
	 * key is absent, clientId keeps whatever value it had before.
	 */
	private void loadClientId() {
		ApplicationInfo ai;
		try {
			ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}

		Object oauthIdObject = ai.metaData.get("DAUM_OAUTH_CLIENT_ID");
		if (oauthIdObject != null)
			if (oauthIdObject instanceof Integer) {
				clientId = String.valueOf(ai.metaData
						.getInt("DAUM_OAUTH_CLIENT_ID"));
			} else {
				clientId = (String) oauthIdObject;
			}
	}

	/**
	 * Double-checked locking; the volatile field makes the second null check see a fully built
	 * instance.
	 */
	public static NPDaumChannel getInstance() {
		if (instance == null) {
			synchronized (NPDaumChannel.class) {
				if (instance == null) {
					instance = new NPDaumChannel();
				}
			}
		}

		return instance;
	}

	/**
	 * The listener is stored before anything can fail, so every result below, and later
	 * handleUrlScheme results, reach this listener.
	 */
	public void authorize(Activity context, int type, NPAccount.NPListener listener) {
		this.listener = listener;

		initialize(context);

		// A missing or empty id is reported as 90701, and no login screen is opened.
		if (clientId != null && !clientId.equals("")) {
			String loginUrl;
			try {
				String callbackurl = OAuthUtils.getAuthrizationCallbackUrl(
						clientId, null);
				// response_type=token asks for the token to come back in the redirect URL's
				// fragment, which is why handleUrlScheme rewrites '#'.
				loginUrl = String
						.format("https://apis.daum.net/oauth2/authorize?response_type=token&client_id=%s&redirect_uri=%s",
								clientId,
								URLEncoder.encode(callbackurl, "utf-8"));
			} catch (UnsupportedEncodingException ex) {
				listener.onResult(new NPResult(90702, NPStringResource.getText(this.context,
						R.string.npres_daumchn_invalid_auth_request),
						ex.getMessage()));
				return;
			}

			Intent intent = new Intent(context, NPDaumLoginWebActivity.class);
			intent.putExtra("authURL", loginUrl);
			intent.putExtra("clientId", clientId);
			intent.putExtra("requestType", type);
			// The calling activity's onActivityResult receives request code 38940 when the web
			// login finishes.
			context.startActivityForResult(intent, 38940);
		} else {
			listener.onResult(new NPResult(90701, NPStringResource.getText(this.context,
					R.string.npres_need_daum_client_info), "clientID = "
					+ null));
		}
	}

	/**
	 * Clears the stored token and then every WebView cookie, so the web login page cannot reuse an
	 * earlier Daum session.
	 */
	public void daumChannelLogout(Context context) {
		expireAuthorization(context);
		CookieSyncManager cookieSyncMngr = CookieSyncManager
				.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieSyncMngr.sync();
	}

	/**
	 * Does nothing if initialize never created a store, for example when the client id was
	 * missing.
	 */
	public void expireAuthorization(Context context) {
		if (accessTokenStore != null) {
			accessTokenStore.removeToken(context);
		}
	}

	/**
	 * Returns an empty string, never null, when no store exists.
	 */
	public String getAccessToken() {
		return accessTokenStore != null ? accessTokenStore.getAccessToken()
				: "";
	}

	/** Keeps the token of a login's callback URL; else reports its error and returns false. */
	public boolean handleUrlScheme(Uri uri) {
		// Checks that the scheme matches the callback URL built from clientId. Anything else
		// counts as a failed login, reported as 90702.
		if (!OAuthUtils.isAuthrizationCallbackUrl(uri.getScheme(), clientId,
				null)) {
			listener.onResult(new NPResult(90702, NPStringResource.getText(context,
					R.string.npres_loginfailed),
					"AuthrizationCallbackUrl invalid"));
			return false;
		}

		// Turning the fragment into a query lets getQueryParameter read it. For example,
		// "…#error=access_denied" becomes "…?error=access_denied", so err is "access_denied" and
		// the listener gets 90704.
		uri = Uri.parse(uri.toString().replace("#", "?"));
		String err = uri.getQueryParameter("error");
		if (err != null) {
			if (err.equals("invalid_request")) {
				listener.onResult(new NPResult(90702, NPStringResource
						.getText(context, R.string.npres_logincancel), err));
			} else if (err.equals("unauthorized_client")) {
				listener.onResult(new NPResult(90703, NPStringResource
						.getText(context, R.string.npres_logincancel), err));
			} else if (err.equals("access_denied")) {
				listener.onResult(new NPResult(90704, NPStringResource
						.getText(context, R.string.npres_logincancel), err));
			} else if (err.equals("unsupported_response_type")) {
				listener.onResult(new NPResult(90705, NPStringResource
						.getText(context, R.string.npres_logincancel), err));
			} else if (err.equals("invalid_scope")) {
				listener.onResult(new NPResult(90706, NPStringResource
						.getText(context, R.string.npres_logincancel), err));
			} else {
				listener.onResult(new NPResult(90702, NPStringResource
						.getText(context, R.string.npres_loginfailed), err));
			}
		} else {
			// A store is built only from a callback that carries no error.
			accessTokenStore = new AccessTokenStore(context, clientId, uri);
		}
		// True exactly when no error parameter was present.
		return err == null;
	}

	/**
	 * Keeps the application context rather than the Activity, so the singleton does not hold a
	 * finished screen. It replaces any previous token store.
	 */
	public void initialize(Context context) {
		this.context = context.getApplicationContext();

		loadClientId();
		ensureOAuthHandler();

		if (clientId != null && !clientId.equals("")) {
			accessTokenStore = new AccessTokenStore(this.context, clientId);
		}
	}

	public boolean isAuthorized() {
		return (accessTokenStore != null && !accessTokenStore.isExpired());
	}

	/**
	 * After this call, context is null; clientId and listener are kept. initialize must run again
	 * before handleUrlScheme or logout helpers are used.
	 */
	public void uninitialize() {
		context = null;
		accessTokenStore = null;
	}
}
