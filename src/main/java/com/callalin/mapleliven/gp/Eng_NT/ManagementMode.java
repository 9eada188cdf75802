/*
 * Declares two constants, MANAGED and UNMANAGED, with no data or behavior attached.
 */
package com.callalin.mapleliven.gp.Eng_NT;

enum ManagementMode 
{
    MANAGED,
    UNMANAGED
}
