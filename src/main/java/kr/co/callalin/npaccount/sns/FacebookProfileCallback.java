/*
 * Handles the Facebook Graph response for the signed-in user's own profile. It reports the profile
 * to an NPSnsListener as a Bundle keyed by KEY_* strings. An error or missing graph data yields a
 * nonzero code and no bundle, and token error 190 also logs out. On success each field is read in
 * its own try, with "" or a fixed number as fallback, so one unreadable field does not fail the
 * rest.
 */
package kr.co.callalin.npaccount.sns;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import kr.co.callalin.util.NXLog;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookProfileCallback implements Request.Callback {

	final NPFacebook facebook;
	private final Session session;
	private final NPSnsListener snsProfileListener;
	private final Context context;

	FacebookProfileCallback(NPFacebook facebook, Session session, NPSnsListener snsProfileListener, Context contex) {
		
		this.facebook = facebook;
		this.session = session;
		this.snsProfileListener = snsProfileListener;
		this.context = contex;
	}

	@Override
	public void onCompleted(Response response) {

		// A response with no error but no graph data also lands here. It is the null-error case
		// below and reports 90504 "empty profile response".
		if (response.getError() != null || response.getGraphObject() == null || response.getGraphObject().getInnerJSONObject() == null) {
			
			FacebookRequestError error = response.getError();
			if (snsProfileListener != null) {
				if(error == null) {
					snsProfileListener.onResult(90504, "empty profile response", null);
				}
				else if(error.getErrorCode() == 190 && error.getSubErrorCode() == 434) {
					facebook.logout(context, null);
					snsProfileListener.onResult(90512, error.getException() != null ? error.getException().toString() : "190:434 error", null);						
				}
				else if(error.getErrorCode() == 190) {
					facebook.logout(context, null);
					snsProfileListener.onResult(90502, error.getException() != null ? error.getException().toString() : "190 error", null);						
				}
				else {
					snsProfileListener.onResult(90504, error.getException() != null ? error.getException().toString() : error.getErrorCode() + " error", null);
				}

			}

			return;
		}

		JSONObject graphObject = response.getGraphObject().getInnerJSONObject();
		
		NXLog.debug("graphObject = " + graphObject.toString());
		// the token itself is kept out of the log
		NXLog.debug("ACCESSTOKEN " + (session.getAccessToken() != null ? "received" : "null"));

		Bundle dataBundle = new Bundle();

		try {
			// Any break in the picture.data.url chain, including a missing key, stores "".
			dataBundle.putString("KEY_PICTURE_URL", graphObject.getJSONObject("picture").getJSONObject("data").getString("url"));
		} catch (Exception e) {
			dataBundle.putString("KEY_PICTURE_URL", "");
		}
		// Without a gender key, KEY_GENDER is never put, so readers get the Bundle's default for a
		// missing int.
		if (graphObject.has("gender")) {

			// 0 male, 1 female, 2 other, 3 unreadable
			try {
				String gender = graphObject.getString("gender");
				if (gender.equals("male")) {
					dataBundle.putInt("KEY_GENDER", 0);
				} else if (gender.equals("female")) {
					dataBundle.putInt("KEY_GENDER", 1);
				} else {
					dataBundle.putInt("KEY_GENDER", 2);
				}
			} catch (JSONException e) {
				dataBundle.putInt("KEY_GENDER", 3);
			}

		}
		if (graphObject.has("age_range")) {

			try {
				if(graphObject.getJSONObject("age_range").has("min")){
					dataBundle.putInt("KEY_AGERANGE_MIN", graphObject.getJSONObject("age_range").getInt("min"));
				}
			} catch (JSONException e) {
				dataBundle.putInt("KEY_AGERANGE_MIN", 0);
			}

			// Unlike min, an unreadable max gets no fallback value, so KEY_AGERANGE_MAX can be
			// absent even when age_range exists.
			try {
				if(graphObject.getJSONObject("age_range").has("max")){
					dataBundle.putInt("KEY_AGERANGE_MAX", graphObject.getJSONObject("age_range").getInt("max"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// KEY_EMAIL is absent when the response has no email key, and "" when the key is present
		// but unreadable.
		if (graphObject.has("email")) {
			try {
				dataBundle.putString("KEY_EMAIL", graphObject.getString("email"));
			} catch (JSONException e) {
				dataBundle.putString("KEY_EMAIL", "");
			}
		}
		
		// From here on every key is always put, with "" when the field is missing.
		try {
			dataBundle.putString("KEY_ID", graphObject.getString("id"));
		} catch (JSONException e) {
			dataBundle.putString("KEY_ID", "");			
		}

		try {
			dataBundle.putString("KEY_PERSON_NAME", graphObject.getString("name"));
		} catch (JSONException e) {
			dataBundle.putString("KEY_PERSON_NAME", "");			
		}
		
		try {
			dataBundle.putString("KEY_BIRTHDAY", graphObject.getString("birthday"));
		} catch (JSONException e) {
			dataBundle.putString("KEY_BIRTHDAY", "");			
		}

		try {
			dataBundle.putString("KEY_FIRSTNAME", graphObject.getString("first_name"));
		} catch (JSONException e) {
			dataBundle.putString("KEY_FIRSTNAME", "");			
		}
		
		try {
			dataBundle.putString("KEY_MIDDLENAME", graphObject.getString("middle_name"));
		} catch (JSONException e) {
			dataBundle.putString("KEY_MIDDLENAME", "");			
		}

		try {
			dataBundle.putString("KEY_LASTNAME", graphObject.getString("last_name"));
		} catch (JSONException e) {
			dataBundle.putString("KEY_LASTNAME", "");			
		}
		
		// With a null listener the bundle is built and then discarded.
		if (snsProfileListener != null) {

			snsProfileListener.onResult(0, "", dataBundle);

		}
	}
}
