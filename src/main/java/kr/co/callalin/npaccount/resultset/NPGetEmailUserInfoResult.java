/*
 * Result for an email user-info request; unlike most results here it keeps its data in its own
 * fields rather than in a nested result, with extra data placed in extend.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetEmailUserInfoResult extends NPResult {

    public String auth_type;
    public String email;
    public NPGetEmailUserInfo extend;
    public String npsn;
    public int verified;

    public NPGetEmailUserInfoResult(){
        super();

    }
    public NPGetEmailUserInfoResult(int increaseValue,String achievementID){
        super(increaseValue,achievementID);
    }

    public NPGetEmailUserInfoResult(int increaseValue,String achievementID,String achievmentStatus){
        super(increaseValue,achievementID,achievmentStatus);
    }
}
