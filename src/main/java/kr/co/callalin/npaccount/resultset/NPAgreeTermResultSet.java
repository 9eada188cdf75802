/*
 * Payload for terms agreement carrying one field, npToken, which is null until assigned.
 */
package kr.co.callalin.npaccount.resultset;

public class NPAgreeTermResultSet extends NPClassInfo {
    public String npToken;

    public NPAgreeTermResultSet(){
        super();
    }
}
