/*
 * Builds the friend-list call and returns its reply to the listener. set() writes the member
 * token, ID, type and filter straight into the request parameters, and the traffic is wrapped with
 * the private encPrivate/decPrivate pair. Gson parses the reply body into a friends result, which
 * onPostExec hands to the listener. The two makeDefaultResult overloads build the same result type
 * from an error code and message, so error and success results share one type.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetFriendsRequest extends NPRequest{
	
	public boolean retryFlag = false;
		
	public NPGetFriendsRequest(NPListener listener) {
		super(NPRequestType.GetFriends, listener);
	}
	
	@Override
	public boolean onPreExec() {
		
		return true;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {
		// A null listener is allowed, and the result is then dropped.
		if( listener != null){
			listener.onResult(changedResult);
		}
	}
		
	public void set(String memToken, String memID, int memType, String filter){
		addParam("memToken", memToken);
		addParam("memID", memID);
		addParam("memType", memType);
		addParam("filter", filter);
	}
	
	@Override
	public byte[] encrypt(byte[] data) {
		return encPrivate(data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		return decPrivate(data);
	}

	@Override
	public NPResult makeResult(String body) {
		Gson gson = new Gson();		
		NPGetFriendsResult result = gson.fromJson(body , NPGetFriendsResult.class);
				
		return result;
	}
	
	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPGetFriendsResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetFriendsResult(errorCode, errorMsg);
	}
}
