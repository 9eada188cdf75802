/*
 * Describes one SNS link: its name, type code and connection flag.
 */
package kr.co.callalin.npaccount.resultset;

public class NPSnsConnectionStatus extends NPClassInfo {
	public String name;
	public int type;
	public int isConnect;
}
