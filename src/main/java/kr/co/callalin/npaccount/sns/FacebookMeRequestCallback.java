/*
 * Handles the reply to the Graph "me" request made after a session opens. It reports to the
 * NPSnsListener either failure code 90505, or code 0 with a bundle holding the user id and the
 * session's access token.
 */
package kr.co.callalin.npaccount.sns;

import android.os.Bundle;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import kr.co.callalin.util.NXLog;

class FacebookMeRequestCallback implements GraphUserCallback {
	
	final FacebookSessionStatusCallback statusCallback;
	FacebookMeRequestCallback(FacebookSessionStatusCallback facebookSessionStatusCallback,
			NPSnsListener listener, Session session) {
		this.statusCallback = facebookSessionStatusCallback;
		this.listener = listener;
		this.session = session;
	}
	private final NPSnsListener listener;
	private final Session session;
	@Override
	public void onCompleted(GraphUser user, Response response) {
		// A missing user or inner JSON object counts as failure even without a response error, and
		// then the message passed on is empty.
		if(response.getError()!= null || user == null || user.getInnerJSONObject() == null) {
			if(listener != null) 
				listener.onResult(90505, response.getError() != null ? response.getError().getErrorMessage() : "", null);
		} else {
			if(listener != null) {
				NXLog.debug("AccessToken received");
				Bundle data = new Bundle();
				data.putString("KEY_ID", user.getId());
				data.putString("KEY_ACCESSTOKEN", session.getAccessToken());
				listener.onResult(0, "", data);
			}
		}
		
	}

}
