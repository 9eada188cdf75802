/*
 * Reacts to Facebook session state changes and reports an NPResult to the listener. An exception
 * maps to 90507. A CLOSED_LOGIN_FAILED state maps to 90508, with the state name as detail. An
 * opened session is saved through the facade and reported as code 0. Any other state, such as one
 * still opening, produces no callback.
 */
package kr.co.callalin.npaccount.sns;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.callalin.npaccount.NPStringResource;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;

class FacebookSessionCallback implements StatusCallback {
	
	final NPFacebook facebook;
	private final NPListener listener;
	FacebookSessionCallback(NPFacebook facebook,
			NPListener listener) {
		this.facebook = facebook;
		this.listener = listener;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Uses the no-argument constructor, so the fields keep NPResult's defaults until one
		// branch sets them.
		NPResult screenNameResult = new NPResult();
		// The exception is checked first, so a failed state that also carries an exception reports
		// 90507 rather than 90508.
		if(exception != null) {
			
			NXLog.debug(exception.toString());
			screenNameResult.errorCode = 90507;
			screenNameResult.errorText = NPStringResource.getText(facebook.applicationContext, R.string.npres_facebook_get_write_perm_failed);
			screenNameResult.errorDetail = exception.toString();
			listener.onResult(screenNameResult);
		}else if(state == SessionState.CLOSED_LOGIN_FAILED) {
			NXLog.debug("CLOSED_LOGIN_FAILED");
			
			screenNameResult.errorCode = 90508;
			screenNameResult.errorText = NPStringResource.getText(facebook.applicationContext, R.string.npres_facebook_session_closed_during_feed);
			screenNameResult.errorDetail = state.toString();
			listener.onResult(screenNameResult);
		}else if(session != null && session.isOpened()){
			facebook.saveFBSession(session);
			screenNameResult.errorCode = 0;
			screenNameResult.errorDetail = "";
			screenNameResult.errorText = "";
			listener.onResult(screenNameResult);
		}
	}

}
