/*
 * Result wrapper for customer-service info; constructors only forward to NPResult, and every
 * detail, including the item list, lives in result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetCustomerServiceInfoResult extends NPResult {

	public NPGetCustomerServiceInfoResult(){
		super();
	}

	public NPGetCustomerServiceInfoResult(int increaseValue,String achievementID){
		super(increaseValue,achievementID);
	}

	public NPGetCustomerServiceInfoResult(int increaseValue,String achievementID,String achievmentStatus){
		super(increaseValue,achievementID,achievmentStatus);
	}

	public NPGetCustomerServiceInfoResultSet result;

}
