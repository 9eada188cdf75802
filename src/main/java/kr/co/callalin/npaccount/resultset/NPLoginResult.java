/*
 * Result wrapper for a login request; constructors delegate unchanged to NPResult, and the token,
 * npSN and agreed terms are read from result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPLoginResult extends NPResult {

    public NPLoginResult(){
        super();
    }

    public NPLoginResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPLoginResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }

    public NPLoginResultSet result;
}
