/*
 * Declares two package-private modes, MANAGED and UNMANAGED.
 */
package com.galrara.mxd_NT;

enum ManagementMode
{
	MANAGED,
	UNMANAGED
}
