/*
 * Fills one NPNotificationData step by step with chained setters and returns that same object from
 * build.
 */
package kr.co.callalin.npaccount.push;

public class NPNotificationDataBuilder {
	
	NPNotificationData data = new NPNotificationData();
	public NPNotificationDataBuilder(int notificationID) {
		
		data.notificationID = notificationID; 
	}
	
	public NPNotificationData build() {
		
		return data;
	}
	
	public NPNotificationDataBuilder setMessage(String message) {
		
		data.message = message;
		return this;
	}
	public NPNotificationDataBuilder setMeta(String meta) {
		
		data.meta = meta;
		return this;
	}
	public NPNotificationDataBuilder setPushType(int type) {
		
		data.pushType = type;
		return this;
	}
	
	/**
	 * For an ON notification these values are a calendar date with the month counted from 1; for
	 * AFTER they are offsets added to the current time.
	 */
	public NPNotificationDataBuilder setTime(int year, int month, int day, int hour, int minute, int sec) {
		data.time = new NPNotificationTime();
		
		data.time.year = year; 
		data.time.month = month;
		data.time.day = day;
		data.time.hour = hour;
		data.time.minute = minute;
		data.time.sec = sec;
		
		return this;
	}
}
