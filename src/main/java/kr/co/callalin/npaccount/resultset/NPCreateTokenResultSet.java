/*
 * Payload for token creation; npToken is its only field and starts null.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCreateTokenResultSet extends NPClassInfo {
    public String npToken;

    public NPCreateTokenResultSet() {
        super();
    }
}
