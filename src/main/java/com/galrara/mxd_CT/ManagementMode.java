/*
 * Declares two package-private modes, MANAGED and UNMANAGED.
 */
package com.galrara.mxd_CT;

enum ManagementMode
{
	MANAGED,
	UNMANAGED
}
