/*
 * Six int fields that hold either an absolute date or a set of offsets.
 */
package kr.co.callalin.npaccount.push;

public class NPNotificationTime {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;
	public int sec;
}
