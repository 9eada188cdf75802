/*
 * Turns one page of a Facebook Graph friends response into NPSnsUser records for an
 * NPSnsFriendsListener. On an error it reports a failure code and stops, logging the session out
 * first for error 190. Otherwise it stores the next-page offset in pagingOffset on the NPFacebook
 * object, where it outlives this callback. It then maps each member's JSON into a user and reports
 * success, with a flag that is true while an offset was found.
 */
package kr.co.callalin.npaccount.sns;

import android.content.Context;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.util.NXLog;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookFriendsCallback implements Request.GraphUserListCallback {

	final NPFacebook facebook;
	private final NPSnsFriendsListener snsFriendsListener;
	private final Context context;

	FacebookFriendsCallback(NPFacebook facebook, NPSnsFriendsListener snsFriendsListener, Context contex) {
		this.facebook = facebook;
		this.snsFriendsListener = snsFriendsListener;
		this.context = contex;
	}

	@Override
	public void onCompleted(List<GraphUser> members, Response response) {

		if (response.getError() != null) {

			FacebookRequestError error = response.getError();

			if (snsFriendsListener != null) {

				// Graph error 190 logs out and maps to 90502. Every other code maps to 90504 with
				// the exception text, or with text like "17 error" when there is no exception.
				if(error.getErrorCode() == 190) {
					facebook.logout(context, null);
					snsFriendsListener.onResult(90502, error.getException() != null ? error.getException().toString() : "190 error", false, null);
				}
				else {
					snsFriendsListener.onResult(90504, error.getException() != null ? error.getException().toString() : error.getErrorCode() + " error", false, null);
				}

			}

			// Returning here keeps an error response from also being reported as an empty success.
			// With a null listener the error goes unreported.
			return;
		}
		JSONObject graphObject = (response.getGraphObject() != null) ? response.getGraphObject().getInnerJSONObject() : new JSONObject();

		NXLog.debug("facebook get friend " + graphObject.toString());

		NXLog.debug("List Size " + ((members != null) ? members.size() : "none"));

		// the offset of the next page is taken from the paging link
		try {
			// Example: a next link ending in "&offset=50&__after_id=x" yields "offset=" followed
			// by "50&__after_id=x", cut at the first "&" to "50". A missing paging or next key
			// throws JSONException. An offset with no following "&" makes substring throw. Both
			// leave pagingOffset null, which ends paging.
			String next = graphObject.getJSONObject("paging").getString("next");
			if (next != null) {
				int offsetIndex = next.indexOf("offset=");
				String name = next.substring(offsetIndex + "offset=".length());
				facebook.pagingOffset = name.substring(0, name.indexOf("&"));
			}
		} catch (JSONException ex) {
			facebook.pagingOffset = null;
		} catch (Throwable e) {
			e.printStackTrace();
			facebook.pagingOffset = null;
		}

		ArrayList<NPSnsUser> userList = new ArrayList<NPSnsUser>();
		// A null member list is walked as empty, so the listener still gets success with an empty
		// list.
		for (GraphUser graphUser : (members != null) ? members : new ArrayList<GraphUser>()) {
			NXLog.debug(graphUser.toString());

			JSONObject member = graphUser.getInnerJSONObject();

			NPSnsUser friend = new NPSnsUser();
			// memID and name set here are overwritten below from the raw JSON "id" and "name",
			// which fall back to "" when those keys are missing.
			friend.memID = graphUser.getId();
			friend.birthDay = (graphUser.getBirthday() != null) ? graphUser.getBirthday() : "";
			friend.name = (graphUser.getName() != null) ? graphUser.getName() : "";

			try {
				friend.pictureURL = member.getJSONObject("picture").getJSONObject("data").getString("url");
			} catch (Exception e) {
				friend.pictureURL = "";
			}
			// When the gender key is absent, friend.gender keeps whatever value NPSnsUser starts
			// with.
			if (member.has("gender")) {

				// 0 male, 1 female, 2 other, 3 unreadable
				try {
					String gender = member.getString("gender");
					if (gender.equals("male")) {
						friend.gender = 0;
					} else if (gender.equals("female")) {
						friend.gender = 1;
					} else {
						friend.gender = 2;
					}

				} catch (JSONException e) {
					friend.gender = 3;
				}
			}

			if (member.has("age_range")) {

				try {
					// An absent bound leaves that field untouched. A bound that is present but not
					// an integer becomes 0.
					if(member.getJSONObject("age_range").has("min")){
						friend.agerangeMin = member.getJSONObject("age_range").getInt("min");
					}
				} catch (JSONException e) {
					friend.agerangeMin = 0;
				}

				try {
					if(member.getJSONObject("age_range").has("max")){
						friend.agerangeMax = member.getJSONObject("age_range").getInt("max");
					}
				} catch (JSONException e) {
					friend.agerangeMax = 0;
				}

			}
			try {
				friend.memID = member.getString("id");
			} catch (JSONException e) {
				friend.memID = "";
			}

			try {
				friend.name = member.getString("name");
			} catch (JSONException e) {
				friend.name = "";				
			}

			try {
				friend.firstName = member.getString("first_name");
			} catch (JSONException e) {
				friend.firstName = "";				
			}

			try {
				friend.lastName = member.getString("last_name");
			} catch (JSONException e) {
				friend.lastName = "";				
			}

			userList.add(friend);

		}
		NXLog.debug(userList.toString());
		// hasNext is true exactly when an offset was parsed above.
		snsFriendsListener.onResult(0, "", (facebook.pagingOffset != null), userList);
	}

}
