/*
 * Result for a password-reset request; it declares no result field, so only what NPResult holds is
 * available, and every constructor simply delegates there.
 */
package kr.co.callalin.npaccount.resultset;

public class NPEmailAccountResetPasswordResult extends NPResult {

    public NPEmailAccountResetPasswordResult() {
        super();
    }

    public NPEmailAccountResetPasswordResult(int increaseValue, String achievementID) {
        super(increaseValue, achievementID);
    }

    public NPEmailAccountResetPasswordResult(int increaseValue, String achievementID, String achievmentStatus) {
        super(increaseValue, achievementID, achievmentStatus);
    }

}
