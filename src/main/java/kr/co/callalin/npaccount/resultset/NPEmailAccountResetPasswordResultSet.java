/*
 * Empty payload for password reset; the constructor only calls super().
 */
package kr.co.callalin.npaccount.resultset;

public class NPEmailAccountResetPasswordResultSet extends NPClassInfo {
    public NPEmailAccountResetPasswordResultSet() {
        super();

    }
}
