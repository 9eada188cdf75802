/*
 * Result wrapper for a terms request; constructors only delegate to NPResult, and the term list is
 * read from result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetTermResult extends NPResult {

	public NPGetTermResult(){
		super();
	}
	
	public NPGetTermResult(int increaseValue,String achievementID){
		super(increaseValue,achievementID);
	}
	
	public NPGetTermResult(int increaseValue,String achievementID,String achievmentStatus){
		super(increaseValue,achievementID,achievmentStatus);
	}

	public NPGetTermResultSet result;
}
