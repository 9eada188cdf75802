/*
 * Result wrapper for a login-type query; constructors delegate to NPResult, and the type is read
 * as result.loginType.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetLoginTypeResult extends NPResult {

	public NPGetLoginTypeResult(){
		super();
	}

	public NPGetLoginTypeResult(int increaseValue,String achievementID){
		super(increaseValue,achievementID);
	}

	public NPGetLoginTypeResult(int increaseValue,String achievementID,String achievmentStatus){
		super(increaseValue,achievementID,achievmentStatus);
	}
	public NPGetLoginTypeResultSet result;
}
