/*
 * Result wrapper for the npSNs lookup; constructors delegate to NPResult, and the lists are
 * reached through result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetNPSNsResult extends NPResult {

	public NPGetNPSNsResult(){
		super();
	}

	public NPGetNPSNsResult(int increaseValue,String achievementID){
		super(increaseValue,achievementID);
	}

	public NPGetNPSNsResult(int increaseValue,String achievementID,String achievmentStatus){
		super(increaseValue,achievementID,achievmentStatus);
	}


	public NPGetNPSNsResultSet result;
}
