/*
 * Lists two modes, managed and unmanaged.
 */
package jp.co.callalin.pkt;

enum ManagementMode
{
	MANAGED,
	UNMANAGED
}
