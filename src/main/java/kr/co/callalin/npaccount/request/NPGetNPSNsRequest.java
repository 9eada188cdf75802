/*
 * Sends a GetNPSNs call for a list of member IDs of one member type. set() stores the type and the
 * list, and onPreExec adds them together with the service ID from the NPAccount singleton. The
 * private encPrivate/decPrivate pair wraps the traffic, and Gson turns the reply into an NPSNs
 * result that onPostExec gives to the listener.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetNPSNsResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetNPSNsRequest extends NPRequest{
	
	public NPGetNPSNsRequest(NPRequestType requestType, NPListener listener) {
		super(NPRequestType.GetNPSNs, listener);
	}
	
	private int memType;
	private List<String> memIDs;
	
	@Override
	public boolean onPreExec() {
		
		// serviceID is held as a string and parsed here, so a non-numeric value throws
		// NumberFormatException out of onPreExec. Before set() runs, memType is 0 and memIDs is
		// null.
		addParam("svcID", Integer.parseInt( NPAccount.getInstance().serviceID));
		addParam("memType", memType);
		addParam("memIDs", memIDs);
		return true;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {
		if(listener != null){		
			listener.onResult(changedResult);		
		}
	}
	
	public void set(int memType, List<String> memIDs){
		this.memType = memType;		
		this.memIDs = memIDs;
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
		NPGetNPSNsResult result = gson.fromJson(body , NPGetNPSNsResult.class);
		
		return result;
	}
	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPGetNPSNsResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetNPSNsResult(errorCode, errorMsg);
	}

}
