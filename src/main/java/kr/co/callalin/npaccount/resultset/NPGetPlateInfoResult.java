/*
 * Result wrapper for plate info; constructors forward unchanged to NPResult, and the title and
 * item list live in result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetPlateInfoResult extends NPResult {

	public NPGetPlateInfoResult(){
		super();
	}

	public NPGetPlateInfoResult(int increaseValue,String achievementID){
		super(increaseValue,achievementID);
	}

	public NPGetPlateInfoResult(int increaseValue,String achievementID,String achievmentStatus){
		super(increaseValue,achievementID,achievmentStatus);
	}

	public NPGetPlateInfoResultSet result;
}
