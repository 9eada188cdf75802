/*
 * Pairs the current and stored migration data; construction with new is limited to this package.
 */
package kr.co.callalin.npaccount.resultset;

public class NPGetMigrationInfoResultSet extends NPClassInfo {
    public NPMigrationDataInfo current;
    public NPMigrationDataInfo stored;

    NPGetMigrationInfoResultSet() {
    }
}
