/*
 * Drives Facebook login by mapping session failures to NPSnsListener codes. Once the session
 * opens, it saves the session and fires an asynchronous "me" request, whose
 * FacebookMeRequestCallback delivers the final user id and token. Authorization exceptions and
 * CLOSED_LOGIN_FAILED both give 90503, and other non-cancel exceptions give 90504.
 */
package kr.co.callalin.npaccount.sns;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

import kr.co.callalin.util.NXLog;

class FacebookSessionStatusCallback implements StatusCallback {

	final NPFacebook facebook;
	private final NPSnsListener listener;

	FacebookSessionStatusCallback(NPFacebook npFacebook, NPSnsListener listener) {
		this.facebook = npFacebook;
		this.listener = listener;
	}

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (exception != null) {
        	NXLog.debug("Facebook Exception" + (exception == null ? "null" : (" "+ exception.getClass().getName()+" " + exception.toString())));
            if (exception instanceof FacebookAuthorizationException) {
            	if (listener != null) listener.onResult(90503, exception.toString(), null);
                
                
            } 
            else if (exception instanceof FacebookOperationCanceledException)
            {
            	
            } 
            else {
            	if (listener != null) listener.onResult(90504, exception.toString(), null);
                
            }
        }else if(state == SessionState.CLOSED_LOGIN_FAILED) {
        	if (listener != null) 
            	listener.onResult(90503, state.toString(), null);
        }else if(session != null && session.isOpened()){
        	// The session is saved before the "me" request is sent, so it stays stored even if
        	// that request later fails.
        	facebook.saveFBSession(session);
        	Request.newMeRequest(session, new FacebookMeRequestCallback(this, listener, session)).executeAsync();
        }
    }

}
