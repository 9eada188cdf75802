/*
 * Result wrapper for initial data; each constructor forwards to NPResult, and the payload,
 * including the end banner, is reached through result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetInitDataResult extends NPResult {

    public NPGetInitDataResult(){
        super();
    }

    public NPGetInitDataResult(int increaseValue, String achievementID){
        super(increaseValue,achievementID);
    }

    public NPGetInitDataResult(int increaseValue, String achievementID, String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }


	public NPGetInitDataResultSet result;
}
