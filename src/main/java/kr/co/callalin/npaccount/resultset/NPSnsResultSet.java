/*
 * Names one SNS and its numeric type code.
 */
package kr.co.callalin.npaccount.resultset;

public class NPSnsResultSet extends NPClassInfo {
	public String name;
	public int type;
}
