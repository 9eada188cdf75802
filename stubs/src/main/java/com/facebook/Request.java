// Stand-in for the Facebook SDK 3.x: Graph requests answered from a local graph (the local user, the
// friends a test adds, what was posted), with no network. A test's call (failNext) makes the next request
// answer an error. A closed or missing session gets error 190, a post without publish permission 200.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	public static final List<JSONObject> friends = Collections.synchronizedList(new ArrayList<JSONObject>());
	public static final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
	private static FacebookRequestError nextError;

	private final Session session;
	private final String graphPath;
	private final HttpMethod method;
	private Bundle parameters;
	private Callback callback;
	private GraphUserCallback userCallback;
	private GraphUserListCallback listCallback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method) {
		this(session, graphPath, parameters, method, null);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.method = method;
		this.callback = callback;
	}

	/** A test's call: the next request answers this error. */
	public static void failNext(int errorCode, int subErrorCode, String message) {
		nextError = new FacebookRequestError(errorCode, subErrorCode, message);
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		Request request = new Request(session, "me", null, HttpMethod.GET);
		request.userCallback = callback;
		return request;
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		Request request = new Request(session, "me/friends", null, HttpMethod.GET);
		request.listCallback = callback;
		return request;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public Object executeAsync() {
		Session.post(new Runnable() {
			@Override
			public void run() {
				executeAndWait();
			}
		});
		return null;
	}

	public Response executeAndWait() {
		Response response;
		try {
			response = answer();
		} catch (JSONException e) {
			response = new Response(null, new FacebookRequestError(1, 0, e.toString()));
		}
		JSONObject json = response.getGraphObject() == null ? null : response.getGraphObject().getInnerJSONObject();
		if (callback != null) {
			callback.onCompleted(response);
		}
		if (userCallback != null) {
			userCallback.onCompleted(json == null ? null : user(json), response);
		}
		if (listCallback != null) {
			List<GraphUser> users = new ArrayList<GraphUser>();
			JSONArray data = json == null ? new JSONArray() : json.optJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				users.add(user(data.optJSONObject(i)));
			}
			listCallback.onCompleted(users, response);
		}
		return response;
	}

	private Response answer() throws JSONException {
		if (nextError != null) {
			FacebookRequestError error = nextError;
			nextError = null;
			return new Response(null, error);
		}
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError(190, 0, "Error validating access token"));
		}
		if (graphPath.equals("me")) {
			return new Response(me(), null);
		}
		if (graphPath.equals("me/friends")) {
			int offset = Integer.parseInt(parameters.getString("offset", "0"));
			int limit = Integer.parseInt(parameters.getString("limit", "25"));
			JSONArray data = new JSONArray();
			for (int i = offset; i < Math.min(friends.size(), offset + limit); i++) {
				data.put(friends.get(i));
			}
			JSONObject page = new JSONObject().put("data", data);
			if (offset + limit < friends.size()) {
				page.put("paging", new JSONObject().put("next",
						"https://graph.facebook.example/me/friends?limit=" + limit + "&offset=" + (offset + limit) + "&access_token=x"));
			}
			return new Response(page, null);
		}
		if (method == HttpMethod.POST && (graphPath.equals("me/feed") || graphPath.equals("me/photos"))) {
			if (!session.getPermissions().contains("publish_actions")) {
				return new Response(null, new FacebookRequestError(200, 0, "The user hasn't authorized the application to perform this action"));
			}
			posts.add(graphPath + " " + parameters.getString("message") + " " + parameters.getString(graphPath.equals("me/feed") ? "link" : "url"));
			return new Response(new JSONObject().put("id", Session.USER_ID + "_" + posts.size()), null);
		}
		return new Response(null, new FacebookRequestError(803, 0, "Unknown path " + graphPath));
	}

	/** The local user's profile. */
	static JSONObject me() throws JSONException {
		return new JSONObject().put("id", Session.USER_ID).put("name", "Local User").put("first_name", "Local").put("last_name", "User")
				.put("birthday", "01/01/1990").put("email", "local.user@example.com").put("gender", "male")
				.put("age_range", new JSONObject().put("min", 21))
				.put("picture", new JSONObject().put("data", new JSONObject().put("url", "https://graph.facebook.example/" + Session.USER_ID + "/picture")));
	}

	private static GraphUser user(final JSONObject json) {
		return new GraphUser() {
			@Override
			public String getId() {
				return json.optString("id", null);
			}

			@Override
			public String getName() {
				return json.optString("name", null);
			}

			@Override
			public String getBirthday() {
				return json.optString("birthday", null);
			}

			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}

			@Override
			public String toString() {
				return json.toString();
			}
		};
	}
}
