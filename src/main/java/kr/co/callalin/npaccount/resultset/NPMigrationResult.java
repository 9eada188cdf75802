/*
 * Result wrapper for a migration request; each constructor forwards to NPResult, and the resulting
 * npToken and npsn are read from result.
 */
package kr.co.callalin.npaccount.resultset;

public class NPMigrationResult extends NPResult {

    public NPMigrationResult(){
        super();
    }

    public NPMigrationResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPMigrationResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }
    public NPMigrationResultSet result;
}
