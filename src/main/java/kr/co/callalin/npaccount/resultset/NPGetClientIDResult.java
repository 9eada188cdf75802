/*
 * Result wrapper for a client ID lookup; the ID is read from result.client_id once result is
 * assigned, and constructors only delegate to NPResult.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetClientIDResult extends NPResult {

    public NPGetClientIDResult() {
        super();
    }

    public NPGetClientIDResult(int increaseValue, String achievementID) {
        super(increaseValue, achievementID);
    }

    public NPGetClientIDResult(int increaseValue, String achievementID, String achievmentStatus) {
        super(increaseValue, achievementID, achievmentStatus);
    }

    public NPGetClientIDResultSet result;

}
