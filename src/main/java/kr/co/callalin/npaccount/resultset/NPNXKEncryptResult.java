/*
 * Result wrapper for an encryption request; constructors hand their arguments unchanged to
 * NPResult, and the encrypted string sits in result.encrypt.
 */
package kr.co.callalin.npaccount.resultset;

public class NPNXKEncryptResult extends NPResult {

    public NPNXKEncryptResult(){
        super();
    }

    public NPNXKEncryptResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPNXKEncryptResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }

    public NPNXKEncryptResultSet result;
}
