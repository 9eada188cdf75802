/*
 * Payload whose single field client_id holds the looked-up ID.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetClientIDResultSet extends NPClassInfo {
    public NPGetClientIDResultSet() {
        super();
    }

    public String client_id;
}
