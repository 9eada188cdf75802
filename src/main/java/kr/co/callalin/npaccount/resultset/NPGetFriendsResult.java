/*
 * Result wrapper for a friends request; constructors delegate unchanged to NPResult, and friends,
 * invites and paging data are read from result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetFriendsResult extends NPResult {

    public NPGetFriendsResultSet result;


    public NPGetFriendsResult(){
        super();
    }
    public NPGetFriendsResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPGetFriendsResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }


}
