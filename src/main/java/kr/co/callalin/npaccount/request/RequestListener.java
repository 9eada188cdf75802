/*
 * Keeps a reference to a request, but onResult does nothing, so results delivered here are
 * dropped.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

class RequestListener implements NPAccount.NPListener {

	final NPRequest request;
	
	RequestListener(NPRequest request) {
		this.request = request;
	}

	@Override
	public void onResult(NPResult result) {
		
	}
}
