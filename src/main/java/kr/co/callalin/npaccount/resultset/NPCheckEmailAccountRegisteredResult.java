/*
 * Result wrapper for checking whether an email account is registered; the three constructors pass
 * their arguments straight to the matching NPResult constructors.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCheckEmailAccountRegisteredResult extends NPResult {

    public NPCheckEmailAccountRegisteredResult() {
        super();
    }

    public NPCheckEmailAccountRegisteredResult(int increaseValue, String achievementID) {
        super(increaseValue, achievementID);
    }

    public NPCheckEmailAccountRegisteredResult(int increaseValue, String achievementID, String achievmentStatus) {
        super(increaseValue, achievementID, achievmentStatus);
    }

    /**
     * Null until assigned; the registration flag is read from it as result.isRegistered.
     */
    public NPCheckEmailAccountRegisteredResultSet result;

}
