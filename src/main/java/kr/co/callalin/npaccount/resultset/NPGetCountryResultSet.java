/*
 * Payload with one field, country, which is null until assigned.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetCountryResultSet extends NPClassInfo {
    public String country;
    public NPGetCountryResultSet(){
        super();
    }
}
