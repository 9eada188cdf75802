/*
 * Payload with one long field, npsn, which reads 0 until assigned.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetNpsnResultSet extends NPClassInfo {
    public long npsn;

    public NPGetNpsnResultSet() {
        super();
    }
}
