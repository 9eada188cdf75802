/*
 * Result wrapper for game info; constructors forward their arguments to NPResult, and the details
 * sit in result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetGameInfoResult extends NPResult {

	public NPGetGameInfoResult(){
		super();
	}

	public NPGetGameInfoResult(int increaseValue,String achievementID){
		super(increaseValue,achievementID);
	}

	public NPGetGameInfoResult(int increaseValue,String achievementID,String achievmentStatus){
		super(increaseValue,achievementID,achievmentStatus);
	}

	public NPGetGameInfoResultSet result;
}
