/*
 * Result wrapper for migration info; constructors pass their arguments straight to NPResult, and
 * result carries the current and stored data side by side.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetMigrationInfoResult extends NPResult {

    public NPGetMigrationInfoResult(){
        super();
    }

    public NPGetMigrationInfoResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPGetMigrationInfoResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }
    public NPGetMigrationInfoResultSet result;
}
