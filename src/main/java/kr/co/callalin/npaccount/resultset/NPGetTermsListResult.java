/*
 * Result wrapper for a terms-list request; its payload has the same shape as NPGetTermResultSet,
 * and constructors delegate to NPResult.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetTermsListResult extends NPResult {

	public NPGetTermsListResult(){
		super();
	}
	
	public NPGetTermsListResult(int increaseValue,String achievementID){
		super(increaseValue,achievementID);
	}
	
	public NPGetTermsListResult(int increaseValue,String achievementID,String achievmentStatus){
		super(increaseValue,achievementID,achievmentStatus);
	}
	
	public NPGetTermsListResultSet result;
}
