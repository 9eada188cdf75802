/*
 * Holds the SNS token list; null until assigned.
 */
package kr.co.callalin.npaccount.resultset;

import java.util.List;

public class NPSnsTokenResultSet extends NPClassInfo {
	public List<NPSnsToken> list;
}
