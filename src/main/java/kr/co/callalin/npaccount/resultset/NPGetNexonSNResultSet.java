/*
 * Payload holding nexonSN as a long, which is 0 until assigned.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetNexonSNResultSet extends NPClassInfo {
    public long nexonSN;

    public NPGetNexonSNResultSet() {
        super();
    }
}
