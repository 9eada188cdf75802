/*
 * Result wrapper for creating the token held in result.mgToken; constructors delegate unchanged to
 * NPResult, and result remains null until something assigns it.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCreateMGTokenResult extends NPResult {

    public NPCreateMGTokenResult() {
        super();
    }

    public NPCreateMGTokenResult(int increaseValue, String achievementID) {
        super(increaseValue, achievementID);
    }

    public NPCreateMGTokenResult(int increaseValue, String achievementID, String achievmentStatus) {
        super(increaseValue, achievementID, achievmentStatus);
    }

    public NPCreateMGTokenResultSet result;

}
