/*
 * Converts the response of a Facebook post request into an NPResult tagged PostFacebook for the
 * listener. Success yields code 0 with empty texts. Error 190 logs out, clears the values held by
 * prefCtl and reports 90502 with a localized session-error text. Other errors carry Facebook's own
 * code and message, with the exception text as detail.
 */
package kr.co.callalin.npaccount.sns;

import com.facebook.FacebookRequestError;
import com.facebook.Request.Callback;
import com.facebook.Response;
import com.callalin.npaccount.NPStringResource;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;

class FacebookRequestCallback implements Callback {

	private final NPPrefCtl prefCtl;
	final NPFacebook facebook;

	private final NPListener listener;
	FacebookRequestCallback(NPFacebook facebook,
			NPListener listener, NPPrefCtl prefCtl) {
		this.facebook = facebook;
		this.listener = listener;
		this.prefCtl = prefCtl;
	}
	
	@Override
	public void onCompleted(Response response) {
		NXLog.debug(response.toString());
		NPResult screenNameResult = new NPResult(0, "", "");
		screenNameResult.requestTag = NPRequestType.PostFacebook.getCode();
		
		if(response.getError() == null ) {
			if(listener != null)
				listener.onResult(screenNameResult);
		} else {

				FacebookRequestError error = response.getError();
				// With a null listener nothing is reported, and the logout and preference clearing
				// for code 190 are skipped too.
				if(listener != null) {
					if(error.getErrorCode() == 190) {
						facebook.logout(facebook.applicationContext, null);
						// Unlike the image-post callback, this path also calls removeAll on
						// prefCtl, so its stored values are cleared along with the Facebook
						// logout.
						prefCtl.removeAll();
						screenNameResult.errorCode = 90502;
						screenNameResult.errorText = NPStringResource.getText(facebook.applicationContext, R.string.npres_fbsession_error);
						screenNameResult.errorDetail =  (error.getException() != null ? error.getException().toString() : "");
						listener.onResult(screenNameResult);
					}else {
						screenNameResult.errorCode = error.getErrorCode();
						screenNameResult.errorText =  error.getErrorMessage();
						screenNameResult.errorDetail =  (error.getException() != null ? error.getException().toString() : "");
						listener.onResult(screenNameResult);
					}

				}
		}
	}
}
