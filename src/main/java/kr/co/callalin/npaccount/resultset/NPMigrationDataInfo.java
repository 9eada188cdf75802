/*
 * Migration data entry; its package-private constructor allows new only inside this package.
 */
package kr.co.callalin.npaccount.resultset;

public class NPMigrationDataInfo extends NPClassInfo {
    public String device;
    public String lastAccessedAt;
    public String name;
    public long npsn;

    NPMigrationDataInfo() {
    }
}
