/*
 * Holds a request and a prepared fallback result. A result with error code 0 resends the request
 * through the NPAccount singleton; any other code passes the fallback to the request's onPostExec,
 * so its listener still receives a reply.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

class RetryListener implements NPAccount.NPListener {

	final NPRequest request;
	private final NPResult defaultResult;

	RetryListener(NPRequest request, NPResult defaultResult) {
		this.request = request;
		this.defaultResult = defaultResult;
	}

	@Override
	public void onResult(NPResult result) {
		if(result.errorCode == 0)
			NPAccount.getInstance().sendRequest(request);
		else
			request.onPostExec(defaultResult);
	}
}
