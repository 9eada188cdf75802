/*
 * Enumerates two purchase kinds, MANAGED and UNMANAGED, carrying no further data.
 */
package com.callalin.mapleliven.chatkeyboard;

enum PurchaseType
{
	MANAGED,
	UNMANAGED
}
