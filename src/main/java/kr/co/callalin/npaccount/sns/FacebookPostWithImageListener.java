/*
 * Runs a feed post with an image URL once an earlier step succeeds. Code 0 calls feedPost on the
 * active session with the stored tag, message and image URL and the caller's listener. Any other
 * code is retagged as PostFacebook and passed straight to that listener.
 */
package kr.co.callalin.npaccount.sns;

import com.facebook.Session;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPResult;

class FacebookPostWithImageListener implements NPListener {
	final NPFacebook facebook;
	private final NPPrefCtl prefCtl;
	private final String tag;
	private final String message;
	private final String imageUrl;
	private final NPListener listener;
	FacebookPostWithImageListener(NPFacebook facebook, NPPrefCtl prefCtl,
			String tag, String message, String imageUrl, NPListener listener) {
		this.facebook = facebook;
		this.prefCtl = prefCtl;
		this.tag = tag;
		this.message = message;
		this.imageUrl = imageUrl;
		this.listener = listener;
	}

	@Override
	public void onResult(NPResult result) {
		// The session is read through Session.getActiveSession when the result arrives, not
		// captured when this object is built.
		if(result.errorCode == 0) {
			facebook.feedPost(Session.getActiveSession(), prefCtl, tag, message, imageUrl, listener);
		} else {
			result.requestTag = NPRequestType.PostFacebook.getCode();
			listener.onResult(result);
		}
	}

}
