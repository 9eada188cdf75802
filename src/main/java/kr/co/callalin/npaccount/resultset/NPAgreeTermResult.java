/*
 * Result wrapper for a terms-agreement request; constructors only forward their arguments to
 * NPResult, and result stays null until set.
 */
package kr.co.callalin.npaccount.resultset;

public class NPAgreeTermResult extends NPResult {

    public NPAgreeTermResult(){
        super();
    }
    public NPAgreeTermResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPAgreeTermResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }

    public NPAgreeTermResultSet result;

}
