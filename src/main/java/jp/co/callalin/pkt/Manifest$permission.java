package jp.co.callalin.pkt;

/**
 * Holds the custom C2D messaging permission name, built from the package name.
 */
public final class Manifest$permission
{
	
	/**
	 * Permission to use C2D messaging
	 */
	public static final java.lang.String C2D_MESSAGE = "jp.co.callalin.pkt.permission.C2D_MESSAGE";
}
