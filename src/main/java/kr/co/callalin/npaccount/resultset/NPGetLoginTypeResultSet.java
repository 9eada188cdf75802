/*
 * Holds loginType as an int; it extends only Object, not NPClassInfo.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetLoginTypeResultSet {
    public int loginType;

    public NPGetLoginTypeResultSet() {
    }
}
