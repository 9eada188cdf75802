/*
 * Chains a photo upload after an earlier step. On error code 0 it uploads through the currently
 * active Facebook session, using the stored tag and message and passing the caller's listener on.
 * On any other code it retags the failed result as PostFacebook and forwards it.
 */
package kr.co.callalin.npaccount.sns;

import com.facebook.Session;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;

class FacebookPostListener implements NPListener {

	final NPFacebook facebook;
	private final NPPrefCtl prefCtl;
	private final String tag;
	private final String message;
	private final NPListener listener;
	FacebookPostListener(NPFacebook facebook, NPPrefCtl prefCtl, String tag, String message,
			NPListener listener) {
		this.facebook = facebook;
		this.prefCtl = prefCtl;
		this.tag = tag;
		this.message = message;
		this.listener = listener;
	}

	@Override
	public void onResult(NPResult result) {
		if (result.errorCode == 0) {
			facebook.uploadPhoto(Session.getActiveSession(), prefCtl, tag, message, listener);
		} else {
			result.requestTag = NPRequestType.PostFacebook.getCode();
			listener.onResult(result);
		}
	}
}
