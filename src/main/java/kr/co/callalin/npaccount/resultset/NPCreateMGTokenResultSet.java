/*
 * Holds mgToken; its package-private constructor allows new only from code in this package.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCreateMGTokenResultSet {
    public String mgToken;

    NPCreateMGTokenResultSet() {
    }
}
