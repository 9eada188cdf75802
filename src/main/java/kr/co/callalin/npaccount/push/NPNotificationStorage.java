package kr.co.callalin.npaccount.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.gson.Gson;

import java.util.Set;

import kr.co.callalin.util.NXLog;

/**
 * Uses two files. "NotificationData" maps id strings to Gson JSON. "RECV_CLASS_NAME" holds one
 * entry under its own name.
 */
class NPNotificationStorage {
	public static String getReceiverClassName(Context context) {
		
		SharedPreferences notificatonPref = context.getSharedPreferences(NPNotificationStorage.RECV_CLASS_NAME_KEY, Context.MODE_PRIVATE);
		
		return notificatonPref.getString(NPNotificationStorage.RECV_CLASS_NAME_KEY, "");
	}
	
	/**
	 * A missing id parses "{}" into an object with default values. Null is returned only when Gson
	 * throws.
	 */
	public static NPNotificationData loadNotification(Context context, String key, String notificationID) {

		SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);

		NPNotificationData data = null;
		try {
			
			NXLog.debug("ID:" + notificationID + " " + prefs.getString(notificationID, "{}"));
			data = new Gson().fromJson(prefs.getString(notificationID, "{}"), NPNotificationData.class);
					
			
		} catch (Exception e) {

			e.printStackTrace();
		}

		return data;
	}
	
	/**
	 * Removing an id that is not stored changes nothing.
	 */
	public static void removeNotification(Context context, int id, String key) {
		
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		
		editor.remove(id + "");
		editor.commit();
	}
	
	public static void saveReceiverClassName(Context context, String className) {
		
		SharedPreferences.Editor editor = context.getSharedPreferences(NPNotificationStorage.RECV_CLASS_NAME_KEY, Context.MODE_PRIVATE).edit();
		editor.putString(NPNotificationStorage.RECV_CLASS_NAME_KEY, className);
		editor.commit();
	}
	
	/**
	 * Saving an existing id overwrites the earlier entry.
	 */
	public static void saveNotification(Context context, NPNotificationData data, String key) {
		
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		
		editor.putString(data.notificationID + "", new Gson().toJson(data));
		editor.commit();
	}
	
	public static void clearNotifications(Context context, String key) {
		
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
	
	/**
	 * Every key must be an integer string, or Integer.parseInt throws. An entry whose JSON fails
	 * to parse is stored as null.
	 */
	public static SparseArray<NPNotificationData> loadAllNotifications(Context context, String key) {
		SparseArray<NPNotificationData> array = new SparseArray<NPNotificationData>();
		
		SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		Set<String> keyArray = prefs.getAll().keySet();

		for( String k : keyArray ) {
			NXLog.debug("AlramID " + k);
			
			NPNotificationData data = null;
			try {
				data = new Gson().fromJson(prefs.getString(k, "{}"), NPNotificationData.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			array.put(Integer.parseInt(k), data);
		}
		
		return array;
	}
	
	public static final String NOTIFICATION_DATA_KEY= "NotificationData";
	public static final String RECV_CLASS_NAME_KEY = "RECV_CLASS_NAME";
}
