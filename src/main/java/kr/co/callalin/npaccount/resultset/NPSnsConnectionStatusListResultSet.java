/*
 * Holds the SNS status list; it stays null until assigned.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPSnsConnectionStatusListResultSet extends NPClassInfo {
	public List<NPSnsConnectionStatus> list;
}
