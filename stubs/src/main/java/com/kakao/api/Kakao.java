// Stand-in for the Kakao SDK (no registry serves it): signs in a local Kakao user who has two friends
// playing the game and two who do not, with no network. Answers come on the main thread; calls that need
// a login answer an error (kakao status -500) without one. A test's own call (failNext) makes the next
// call fail.
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kakao {
	public static final String USER_ID = "88000001";
	public static final int NOT_LOGGED_IN = -500;

	private static Kakao instance;
	private static boolean failNext;

	private boolean loggedIn;
	/** What the last invite sent: its message. */
	public String lastInvite;

	public static synchronized Kakao getInstance(Context context) {
		if (instance == null) {
			instance = new Kakao();
		}
		return instance;
	}

	public static void failNext() {
		failNext = true;
	}

	private void answer(final KakaoResponseHandler handler, final boolean needLogin, final Body body) {
		final boolean fail = failNext || (needLogin && !loggedIn);
		failNext = false;
		handler.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (fail) {
						handler.onError(200, NOT_LOGGED_IN, new JSONObject().put("message", "not logged in"));
					} else {
						handler.onComplete(200, 0, body.make());
					}
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	private interface Body {
		JSONObject make() throws JSONException;
	}

	private static JSONObject user(String id, String nickname) throws JSONException {
		return new JSONObject().put("user_id", id).put("nickname", nickname).put("profile_image_url", "https://kakao.example/" + id + ".png")
				.put("hashed_talk_user_id", "h" + id).put("supported_device", "true").put("message_blocked", "false");
	}

	public void login(Activity activity, KakaoResponseHandler handler) {
		answer(handler, false, new Body() {
			public JSONObject make() throws JSONException {
				loggedIn = true;
				return new JSONObject().put("access_token", "kakao-token-" + USER_ID);
			}
		});
	}

	public void logout(KakaoResponseHandler handler) {
		answer(handler, true, new Body() {
			public JSONObject make() {
				loggedIn = false;
				return new JSONObject();
			}
		});
	}

	public void unregister(KakaoResponseHandler handler) {
		answer(handler, true, new Body() {
			public JSONObject make() {
				loggedIn = false;
				return new JSONObject();
			}
		});
	}

	public void localUser(KakaoResponseHandler handler) {
		answer(handler, true, new Body() {
			public JSONObject make() throws JSONException {
				return user(USER_ID, "LocalPlayer");
			}
		});
	}

	public void friends(KakaoResponseHandler handler) {
		answer(handler, true, new Body() {
			public JSONObject make() throws JSONException {
				return new JSONObject().put("app_friends_info", new JSONArray().put(user("88000002", "Ann")).put(user("88000003", "Bo")))
						.put("friends_info", new JSONArray().put(user("88000004", "Cy")).put(user("88000005", "Di")));
			}
		});
	}

	public void sendInviteLinkMessage(Context context, final String message, KakaoResponseHandler handler) {
		answer(handler, true, new Body() {
			public JSONObject make() {
				lastInvite = message;
				return new JSONObject();
			}
		});
	}
}
