package com.callalin.mapleliven.gp.Jp_C;

/**
 * Declares two constants, MANAGED and UNMANAGED.
 */
enum ManagedMode
{
    MANAGED,
    UNMANAGED
}
