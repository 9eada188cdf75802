/*
 * Rebuilds alarms for stored local notifications after they have been cleared, for example by a
 * reboot. Each stored JSON entry is parsed with Gson and its fire time is recomputed. An
 * RTC_WAKEUP alarm is then set that broadcasts to NPNotification.onReceive with the id extra.
 */
package kr.co.callalin.npaccount.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Set;

import kr.co.callalin.util.NXLog;

public class NPNotificationRestore extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences prefs = context.getSharedPreferences(NPNotificationStorage.NOTIFICATION_DATA_KEY, Context.MODE_PRIVATE);


		Set<String> keyArray = prefs.getAll().keySet();
		
		NXLog.debug("NPNotificationRestore");
		for( String key : keyArray ) {
			
			String json = prefs.getString(key, "{}");
			
			
			NPNotificationData data = null;
			
			try {
				// An entry that fails to parse is skipped but left in storage.
				data = new Gson().fromJson(json, NPNotificationData.class);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			NXLog.debug("Restore local notification " + json);
			
			Calendar c = Calendar.getInstance();
			// An entry without a time cannot be scheduled, so it is deleted.
			if( data.time == null ) {
				
				NXLog.debug("remove data " + key);
				prefs.edit().remove(key).commit();
				continue;
			}
			
			if( data.pushType == NPNotificationData.LOCAL_PUSH_TYPE_AFTER ) {
				NXLog.debug("Notification Dispatch After");
				// Starts from dispatchedAt rather than now, so a 2-hour delay set at 10:00 still
				// fires at 12:00 after a reboot at 11:00. An entry of any other type keeps the
				// current time and fires at once.
				c.setTimeInMillis(data.dispatchedAt);
				c.add(Calendar.YEAR, data.time.year);
				c.add(Calendar.MONTH, data.time.month);
				c.add(Calendar.DAY_OF_MONTH, data.time.day);
				c.add(Calendar.HOUR_OF_DAY, data.time.hour);
				c.add(Calendar.MINUTE, data.time.minute);
				c.add(Calendar.SECOND, data.time.sec);
			} else if( data.pushType == NPNotificationData.LOCAL_PUSH_TYPE_ON ) {
				NXLog.debug("Notification Dispatch On");
				c.set(Calendar.YEAR, data.time.year);
				c.set(Calendar.MONTH, data.time.month -1);
				c.set(Calendar.DAY_OF_MONTH, data.time.day);
				c.set(Calendar.HOUR_OF_DAY, data.time.hour);
				c.set(Calendar.MINUTE, data.time.minute);
				c.set(Calendar.SECOND, data.time.sec);
			} 


			NXLog.debug("dispatch alram regist calendar = " + c);

			Intent alramIntent = new Intent(context, NPNotification.class);
			alramIntent.setAction(key);
			alramIntent.putExtra("id", data.notificationID);
			// FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent with the same
			// action. Setting the alarm with it replaces the earlier alarm rather than adding a
			// second one.
			PendingIntent pendinIntent = PendingIntent.getBroadcast(context, 0, alramIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendinIntent);
		}
	}

}
