/*
 * Result wrapper for a country lookup; constructors pass their arguments straight to NPResult, and
 * the country string is reached through result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetCountryResult extends NPResult {

    public NPGetCountryResult(){
        super();
    }

    public NPGetCountryResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPGetCountryResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }

    public NPGetCountryResultSet result;

}
