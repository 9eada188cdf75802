/*
 * A two-state mode value with the constants MANAGED and UNMANAGED.
 */
package jp.co.callalin.pkt_CD;

enum ManagedMode {
    MANAGED,
    UNMANAGED
};
