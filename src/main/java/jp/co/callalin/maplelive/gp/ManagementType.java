/*
 * Lists the two management kinds a product can have.
 */
package jp.co.callalin.maplelive.gp;

enum ManagementType {
    MANAGED, 

    UNMANAGED
}
