/*
 * Result wrapper for an achievements request whose payload sits in the result field; each
 * constructor forwards its arguments unchanged to the matching NPResult constructor.
 */
package kr.co.callalin.npaccount.resultset;

public class NPAchievementsResult extends NPResult {

    public NPAchievementsResultSet result;

    public NPAchievementsResult(){
        super();
    }
    public NPAchievementsResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPAchievementsResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }


}
