/*
 * Result wrapper for the npsn lookup; each constructor delegates to NPResult, and the long value
 * is read as result.npsn.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetNpsnResult extends NPResult {

    public NPGetNpsnResult(){
        super();
    }

    public NPGetNpsnResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPGetNpsnResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }


    public NPGetNpsnResultSet result;
}
