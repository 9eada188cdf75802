/*
 * Schedules, delivers and cancels local notifications. dispatch either hands the data straight to
 * the registered receiver class or stores it and sets an RTC_WAKEUP alarm. That alarm's broadcast
 * comes back to onReceive, which loads the stored entry, deletes it and delivers it through the
 * same reflective call. The static methods share activityRef, so initLocalPush or dispatch must
 * run before cancel, cancelAll, getLocalNotifications, clearLocalNotifications or
 * removeAllNotificationBarData.
 */
package kr.co.callalin.npaccount.push;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Set;

import kr.co.callalin.util.NXLog;

import org.json.JSONException;
import org.json.JSONObject;

public class NPNotification extends BroadcastReceiver {

	/**
	 * Set by initLocalPush and dispatch. It is held weakly, so once the Activity is collected
	 * get() returns null for the later static calls.
	 */
	private static WeakReference<Activity> activityRef;

	public NPNotification() {

	}

	private static void cancelAlarmById(int id) {
		
		Intent alramIntent = new Intent(activityRef.get(), NPNotification.class);
		// The action carries the id because PendingIntent matching compares actions but not
		// extras. This gives each id its own alarm while the request code stays 0. It must equal
		// the action set in buildAlarmIntent for the cancel to hit the scheduled alarm.
		alramIntent.setAction(id + "");
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activityRef.get(), 0, alramIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		AlarmManager alramManager = (AlarmManager)activityRef.get().getSystemService(Activity.ALARM_SERVICE);
		try {
			alramManager.cancel(pendingIntent);
		} catch (Exception e) {
			
		}
		
		// The stored entry is removed even if no alarm was pending, so neither onReceive nor the
		// restore receiver sees it afterwards.
		NPNotificationStorage.removeNotification(activityRef.get(), id, NPNotificationStorage.NOTIFICATION_DATA_KEY);
	}

	private static void showLocalPush(Context context, NPNotificationData data) {


		Bundle apnBundle = new Bundle();

		apnBundle.putString("message", data.message);
		apnBundle.putString("meta", data.meta);

		apnBundle.putInt("notificationID", data.notificationID);
		apnBundle.putBoolean("isLocalPush", true);

		try {
			// Loads the class name saved by initLocalPush and calls its onLocalPush(Context,
			// Bundle). Because invoke gets a null target, that method must be static. A reflection
			// failure is only printed, and the notification is dropped.
			Class.forName(NPNotificationStorage.getReceiverClassName(context)).getMethod("onLocalPush", Context.class, Bundle.class).invoke(null, context, apnBundle);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

	}

	private static void clearStoredNotifications(String key) { 
		SharedPreferences prefs = activityRef.get().getSharedPreferences(key, Context.MODE_PRIVATE);
		Set<String> keys = prefs.getAll().keySet();
		

		for (String k : keys) {
			
			try {
				JSONObject arrData = new JSONObject(prefs.getString(k, ""));
				arrData.getInt("id");

				arrData.getString("title");
				arrData.getString("message");
				arrData.getInt("number");
				arrData.getString("sound");
				arrData.getString("custom");
				arrData.getBoolean("didOpen");
				key.equals("NotificationLocalEvent");
				
			} catch (JSONException e) {

			}
		}

		// Every entry in the preferences file named by key is wiped, whatever the loop found.
		SharedPreferences.Editor editor = activityRef.get().getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	private static void dispatchNow(NPNotificationData data) {

		showLocalPush(activityRef.get(), data);
	}



	private static Intent buildAlarmIntent(NPNotificationData data) {
		
		// Saving before the alarm exists lets onReceive and NPNotificationRestore find the data by
		// its id.
		NPNotificationStorage.saveNotification(activityRef.get(), data, NPNotificationStorage.NOTIFICATION_DATA_KEY);
		
		
		Intent intent = new Intent(activityRef.get(), NPNotification.class);
		intent.setAction(data.notificationID + "");
		intent.putExtra("id", data.notificationID);
		
		return intent;
	}
	public static void cancel(int id) {

		cancelAlarmById(id);
	}

	public static void cancelAll() {
		SparseArray<NPNotificationData> array = getLocalNotifications();
		// Cancels each stored notification in turn. cancelAlarmById also deletes the stored entry,
		// which leaves the already loaded array unchanged.
		for( int i=0; i<array.size(); i++ ) {
			NXLog.debug("KeyAt " + array.keyAt(i));
			NPNotificationData data = array.get(array.keyAt(i));
			Gson gson = new Gson();
			NXLog.debug(gson.toJson(data));
			cancelAlarmById(data.notificationID);
		}
	}

	public static void clearLocalNotifications() {

		NPNotificationStorage.clearNotifications(activityRef.get(), NPNotificationStorage.NOTIFICATION_DATA_KEY);
	}

	public static void dispatch(Activity activity, NPNotificationData data){

		activityRef = new WeakReference<Activity>(activity);

		if( data.pushType == NPNotificationData.LOCAL_PUSH_TYPE_NOW ) {
			NXLog.debug("Notification Dispatch Now");
			dispatchNow(data);
		} else {

			Calendar c = Calendar.getInstance();
			if( data.pushType == NPNotificationData.LOCAL_PUSH_TYPE_AFTER ) {
				NXLog.debug("Notification Dispatch After");
				// Only the AFTER case records dispatchedAt, the base from which the restore
				// receiver recomputes the same fire time. Offsets are added field by field, so day
				// 1 and hour 2 from 10:00 gives 12:00 the next day.
				data.dispatchedAt = c.getTimeInMillis();
				c.add(Calendar.YEAR, data.time.year);
				c.add(Calendar.MONTH, data.time.month);
				c.add(Calendar.DAY_OF_MONTH, data.time.day);
				c.add(Calendar.HOUR_OF_DAY, data.time.hour);
				c.add(Calendar.MINUTE, data.time.minute);
				c.add(Calendar.SECOND, data.time.sec);
			} else if( data.pushType == NPNotificationData.LOCAL_PUSH_TYPE_ON ) {
				NXLog.debug("Notification Dispatch On");
				c.set(Calendar.YEAR, data.time.year);
				// Calendar months are zero-based, so time.month 3 becomes index 2, which is March.
				// The AFTER branch adds month as an offset and needs no shift.
				c.set(Calendar.MONTH, data.time.month -1);
				c.set(Calendar.DAY_OF_MONTH, data.time.day);
				c.set(Calendar.HOUR_OF_DAY, data.time.hour);
				c.set(Calendar.MINUTE, data.time.minute);
				c.set(Calendar.SECOND, data.time.sec);
			} 


			NXLog.debug("dispatch alram regist calendar = " + c);

			Intent intent = buildAlarmIntent(data);
			
			PendingIntent pendinIntent = PendingIntent.getBroadcast(activityRef.get(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager)activityRef.get().getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP fires at wall-clock time and wakes the device, and a time already past
			// fires at once. Alarms are cleared on reboot, and NPNotificationRestore rebuilds them
			// from storage.
			alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendinIntent);
		}
	}

	public static SparseArray<NPNotificationData> getLocalNotifications() {
		return NPNotificationStorage.loadAllNotifications(activityRef.get(), NPNotificationStorage.NOTIFICATION_DATA_KEY); 
	}

	public static void initLocalPush(Activity activity, String receiverClass) {
		
		activityRef = new WeakReference<Activity>(activity);
		
		NPNotificationStorage.saveReceiverClassName(activity, receiverClass);
	}

	public static void removeAllNotificationBarData() {

		NotificationManager manager = (NotificationManager)activityRef.get().getSystemService(Activity.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		NXLog.debug("onReceive ");
		Bundle extra = intent.getExtras();
		
		// The id extra set by buildAlarmIntent or the restore receiver selects the stored entry.
		// If the entry is missing, for example because it was cancelled, nothing is shown.
		int notificationID = extra.getInt("id");
		NPNotificationData data = NPNotificationStorage.loadNotification(context, NPNotificationStorage.NOTIFICATION_DATA_KEY, notificationID +"");
		if( data != null ) {
			NXLog.debug("NotificationData found " + data.message);
			
			// Removing the entry before delivery keeps the restore receiver from scheduling it
			// again.
			NPNotificationStorage.removeNotification(context, data.notificationID, NPNotificationStorage.NOTIFICATION_DATA_KEY);
			showLocalPush(context, data);
		}
	}
}
