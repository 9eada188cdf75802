/*
 * Result wrapper whose result carries a single long, nexonSN; constructors forward their arguments
 * unchanged to NPResult.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetNexonSNResult extends NPResult {

	public NPGetNexonSNResultSet result;

	public NPGetNexonSNResult(){
		super();
	}
	public NPGetNexonSNResult(int increaseValue,String achievementID){
		super(increaseValue,achievementID);
	}

	public NPGetNexonSNResult(int increaseValue,String achievementID,String achievmentStatus){
		super(increaseValue,achievementID,achievmentStatus);
	}
}
