// Stand-in for the Facebook SDK 3.x (no registry serves it as a plain jar). A session signs in a local
// Facebook user with a made-up token, with no network; a test's call (failNext) makes the next login or
// permission request fail or be cancelled. Sessions serialise as the real ones do.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session implements Serializable {
	private static final long serialVersionUID = 1L;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	/** The request code of the login and permission screens. */
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

	/** The local user every login signs in. */
	public static final String USER_ID = "100000000000001";

	private static Session activeSession;
	private static FacebookException nextFailure;

	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private final ArrayList<String> permissions = new ArrayList<String>();
	private transient List<StatusCallback> callbacks;

	/** A test's call: the next login or permission request ends with this exception. */
	public static void failNext(FacebookException failure) {
		nextFailure = failure;
	}

	static void post(Runnable work) {
		new Handler(Looper.getMainLooper()).post(work);
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, final List<String> permissions, StatusCallback callback) {
		final Session session = new Session();
		session.addCallback(callback);
		setActiveSession(session);
		final FacebookException failure = nextFailure;
		nextFailure = null;
		post(new Runnable() {
			@Override
			public void run() {
				if (failure != null) {
					session.change(SessionState.CLOSED_LOGIN_FAILED, failure);
				} else {
					session.accessToken = "EAAB" + UUID.randomUUID().toString().replace("-", "");
					session.permissions.addAll(permissions);
					session.change(SessionState.OPENED, null);
				}
			}
		});
		return session;
	}

	/** The session saved under the key com.facebook.sdk.Session.saveSessionKey of the bundle. */
	public static Session restoreSession(Context context, Object tokenCache, StatusCallback callback, Bundle bundle) {
		try {
			byte[] data = bundle.getByteArray("com.facebook.sdk.Session.saveSessionKey");
			Session session = (Session) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
			session.addCallback(callback);
			return session;
		} catch (Exception e) {
			return null;
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	private void change(SessionState newState, Exception exception) {
		state = newState;
		if (callbacks != null) {
			for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
				callback.call(this, newState, exception);
			}
		}
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void addCallback(StatusCallback callback) {
		if (callbacks == null) {
			callbacks = new ArrayList<StatusCallback>();
		}
		if (callback != null) {
			callbacks.add(callback);
		}
	}

	public void requestNewPublishPermissions(final NewPermissionsRequest request) {
		final FacebookException failure = nextFailure;
		nextFailure = null;
		post(new Runnable() {
			@Override
			public void run() {
				if (failure != null) {
					change(state, failure);
				} else {
					permissions.addAll(request.permissions);
					change(SessionState.OPENED_TOKEN_UPDATED, null);
				}
			}
		});
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		permissions.clear();
		change(SessionState.CLOSED, null);
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return true;
	}
}
