/*
 * Asks for migration information. set() only stores current, stored and storedType, and onPreExec
 * copies them into parameters just before sending, so set() must run before execution or the
 * defaults 0, null and null go out. Traffic uses encCommon/decCommon, and Gson maps the reply into
 * a migration-info result that onPostExec hands to the listener if one is present.
 */
package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPGetMigrationInfoResult;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPGetMigrationInfoRequest extends NPRequest{
	
	private long current = 0;
	private String stored = null;
	private String storedType = null;
			
	public NPGetMigrationInfoRequest(NPListener listener) {
		super(NPRequestType.GetMigrationInfo, listener);
	}
	
	@Override
	public boolean onPreExec() {
		
		// Parameters are added here rather than in set(), so the last set() call made before
		// execution decides the values sent.
		this.addParam("current", current);
		this.addParam("stored", stored);
		this.addParam("storedType", storedType);
		
		return true;
	}
	
	@Override
	public void onPostExec(NPResult changedResult) {
		if(listener != null){		
			listener.onResult(changedResult);		
		}
	}
		
	public void set(long current, String stored, String storedType){
		this.current = current;
		this.stored = stored;
		this.storedType = storedType;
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
		return gson.fromJson(body , NPGetMigrationInfoResult.class);
	}
	
	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg,
			String errorDesc) {
		return new NPGetMigrationInfoResult(errorCode, errorMsg, errorDesc);
	}

	@Override
	public NPResult makeDefaultResult(int errorCode, String errorMsg) {
		return new NPGetMigrationInfoResult(errorCode, errorMsg);
	}


}
