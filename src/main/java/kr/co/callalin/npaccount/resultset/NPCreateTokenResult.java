/*
 * Result wrapper for a token-creation request; each constructor hands its arguments unchanged to
 * NPResult, and result stays null until set.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCreateTokenResult extends NPResult {

    public NPCreateTokenResult() {
        super();
    }

    public NPCreateTokenResult(int increaseValue, String achievementID) {
        super(increaseValue, achievementID);
    }

    public NPCreateTokenResult(int increaseValue, String achievementID, String achievmentStatus) {
        super(increaseValue, achievementID, achievmentStatus);
    }

    public NPCreateTokenResultSet result;

}
