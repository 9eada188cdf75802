/*
 * Migration payload of npToken and npsn; new is restricted to this package.
 */
package kr.co.callalin.npaccount.resultset;

public class NPMigrationResultSet extends NPClassInfo {
    public String npToken;
    public long npsn;

    NPMigrationResultSet() {
    }
}
