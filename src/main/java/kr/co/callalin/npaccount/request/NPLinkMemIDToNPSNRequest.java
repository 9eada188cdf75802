/*
 * Sends an SNSConnect call for one member ID and type. set() stores both values, and onPreExec
 * adds them as parameters. The private encPrivate/decPrivate pair wraps the traffic, and
 * onPostExec forwards the result to the listener if one is present.
 */
package kr.co.callalin.npaccount.request;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPLinkMemIDToNPSNRequest extends NPRequest{

	public NPLinkMemIDToNPSNRequest(NPListener listener) {
		super(NPRequestType.SNSConnect, listener);
	}
	
	/**
	 * If set() is not called before execution, memID is sent as null and memType as 0.
	 */
	private String memID = null;
	private int memType;
	
	@Override
	public boolean onPreExec() {
				
		addParam("memID", memID);			
		addParam("memType", memType);	
		
		return true;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {
		
		if(listener != null){		
			listener.onResult(changedResult);		
		}
	}
	
	public void set(String memID, int memType){
		this.memID = memID;
		this.memType = memType;
	}

	@Override
	public byte[] encrypt(byte[] data) {
		return encPrivate(data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		return decPrivate(data);
	}
}
