/*
 * Requests plate information for one group. setGroup stores the group number, onPreExec adds it as
 * the only parameter, and the common encCommon/decCommon pair wraps the traffic. Gson maps the
 * reply into a plate-info result, which onPostExec forwards to the listener when one is set.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetPlateInfoResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetPlateInfoRequest extends NPRequest{
	
	/**
	 * Stays 0 until setGroup is called, and in that case 0 is sent as the group.
	 */
	private int group;
	
	public NPGetPlateInfoRequest(NPListener listener) {
		super(NPRequestType.GetPlateInfo, listener);
	}

	@Override
	public boolean onPreExec() {
		this.addParam("group", group);
		
		return true;
	}

	@Override
	public void onPostExec(NPResult changedResult) {
		if(listener != null){		
			listener.onResult(changedResult);		
		}
	}
	
	public void setGroup(int group){
		this.group = group;
	}

	@Override
	public byte[] encrypt(byte[] data) {
		return encCommon(data);
	}

	@Override
	public byte[] decrypt(byte[] data) {
		
		return decCommon(data);
	}

	@Override
	public NPResult makeResult(String body) {
		Gson gson = new Gson();
		NPGetPlateInfoResult result = gson.fromJson(body , NPGetPlateInfoResult.class);
		
		return result;
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg, String errorDesc) {
		return new NPGetPlateInfoResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetPlateInfoResult(errorCode, errorMsg);
	}
}
