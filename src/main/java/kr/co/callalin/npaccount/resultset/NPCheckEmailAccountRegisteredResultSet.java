/*
 * Payload whose isRegistered is an int flag, not a boolean, and defaults to 0.
 */
package kr.co.callalin.npaccount.resultset;

public class NPCheckEmailAccountRegisteredResultSet extends NPClassInfo {
    public int isRegistered;

    public NPCheckEmailAccountRegisteredResultSet() {
        super();
    }
}
