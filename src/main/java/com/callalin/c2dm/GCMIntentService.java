/*
 * Turns incoming push intents, and local alarms routed through onLocalPush, into system
 * notifications for two package variants. onHandleIntent reads the extras, checks the stored push
 * setting through IsPushReceive, parses the numeric type and passes the text and metadata to
 * showNotification. showNotification chooses the title, target activity and icon by package name
 * and posts the notification. Each intent that reaches the end of onHandleIntent is handed back to
 * GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.callalin.c2dm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quanemex.pocketmaplestory_CT.MapleLiveActivity_GP_Ti_CT;
import com.callalin.skyproject.fw.CMFile;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class GCMIntentService extends IntentService {
	/**
	 * Assigned a fresh CMFile.GetInstens() result on every IsPushReceive call, so it holds nothing
	 * between messages.
	 */
	com.callalin.skyproject.fw.CMFile cmFile = null;
    public GCMIntentService() { super("GCMIntentService"); }
    public static final String TAG = "MapleLive";
    /**
     * Used as both the PendingIntent request code and the notification id. This class reads it but
     * never changes it, so each new notification replaces the one already shown under that id.
     */
    public static int NOTIFICATION_ID = 0;

	    android.support.v4.app.NotificationCompat.Builder notificationBuilder;

	    private android.app.NotificationManager notificationManager;

	    
	    /**
	     * The title starts as a default for the package and is overridden by a title in metaData
	     * when one parses. msgType is accepted here but never read.
	     */
	    private void showNotification(String packageName,String message,String metaData,int msgType) {
	        notificationManager  = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        
	        String title = "포켓 메이플스토리";
            
            if(packageName.equals("com.quanemex.pocketmaplestory"))
            {
            	title = "口袋楓之谷";
            }
            else if(packageName.equals("jp.co.callalin.pkt"))
            {
            	title = "メイポケ";
            }
            
            // metaData is expected to be a JSON array whose first object has a "title" key, e.g.
            // [{"title":"Event"}] gives the title "Event". Null metadata, bad JSON, an empty array
            // or a missing key all throw, and the empty catch keeps the default title.
            try
            {
            	JSONArray array = (JSONArray)JSONValue.parse(metaData);
            	JSONObject obj = (JSONObject)array.get(0);
            	title = obj.get("title").toString();
	            
            }
	        catch(Exception ex)
            {
            	
            }

	        // Stays 0 only for an unknown package, and in that case contentIntent is also null, so
	        // no notification is built.
	        int icon = 0;
	        
	        int contentIntentRequestCode = NOTIFICATION_ID;
	        
	        Intent contentIntent = null;
	        
	        if(packageName.equals("com.quanemex.pocketmaplestory"))
	        	contentIntent = new Intent(this, MapleLiveActivity_GP_Ti_CT.class);
	        else if(packageName.equals("jp.co.callalin.pkt"))
	        	contentIntent = new Intent(this, MapleLiveActivity_GP_Jp.class);
	        
	        // For any package other than the two handled above there is no activity to open, so
	        // nothing is shown.
	        if( contentIntent != null )
	        {
		        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, contentIntentRequestCode, contentIntent, 0);        
		        
		        if(packageName.equals("com.quanemex.pocketmaplestory"))
		        	icon= getResources().getIdentifier("icon", "drawable", "com.quanemex.pocketmaplestory");
		        else if(packageName.equals("jp.co.callalin.pkt"))
		        	icon= getResources().getIdentifier("icon", "drawable", "jp.co.callalin.pkt");
		        // BigTextStyle shows the whole message when the notification is expanded;
		        // setContentText supplies the collapsed one-line text.
		        notificationBuilder = new NotificationCompat.Builder(this)
		        .setSmallIcon(icon)
		        .setContentTitle(title)
		        .setStyle(new NotificationCompat.BigTextStyle()
		                        .bigText(message))
		        .setContentText(message);
		        
		        notificationBuilder.setContentIntent(contentPendingIntent);
		        notificationManager.notify(contentIntentRequestCode, notificationBuilder.build());
	        }
	    }



	    	/**
	    	 * CMFile must be initialised with the application context before OpenFile can read
	    	 * "config". Any non-zero value in the checked byte counts as enabled.
	    	 */
	    	public boolean IsPushReceive(){
		cmFile = com.callalin.skyproject.fw.CMFile.GetInstens();
		cmFile.init(getApplicationContext());
		byte[] data = cmFile.OpenFile("config");
		// the third byte of the config file holds the push setting; no file means enabled
		if(data != null )
		{
			if(data[2] == 0)
				return false;
			return true;
		}
		else{
			return true;
		}
	}

    /** A local notification's alarm (NPNotification): shown as a GCM message is. */
    public static void onLocalPush(Context context, Bundle data) {
        // The explicit component always targets this service, and setPackage keeps the intent
        // inside the app. The copied extras must carry the "message", "msgType" and "meta" keys
        // that onHandleIntent reads.
        context.startService(new Intent("com.google.android.c2dm.intent.RECEIVE", null, context, GCMIntentService.class).setPackage(context.getPackageName()).putExtras(data));
    }

    @Override
    protected void onHandleIntent(Intent aIntent) {        
        
    	
    	Bundle extras = aIntent.getExtras();
    	
        GoogleCloudMessaging aGcm = GoogleCloudMessaging.getInstance(this);
            
        String aMessageType = aGcm.getMessageType(aIntent);
            
        // An intent with empty extras skips straight to completeWakefulIntent.
        if (!extras.isEmpty()) {

            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(aMessageType)) {

            	// When the stored setting disables push, the message is dropped here, before any
            	// parsing.
            	if( IsPushReceive() == false ) return;

                String aMessage = extras.getString("message");
                String aType = extras.getString("msgType");
                String aMetaData = extras.getString("meta");
                int type = 0;
                
                // type stays 0 when "msgType" is missing or not a number, because the exception is
                // swallowed.
                try
                {
                	type = Integer.parseInt(aType);
                }
                catch(Exception ex)
                {
                	
                }
                // The intent's package name decides which variant's title, activity and icon are
                // used.
                showNotification(aIntent.getPackage().toString(),aMessage,aMetaData,type);            
              
            }
        }
       
        GcmBroadcastReceiver.completeWakefulIntent(aIntent);
    }
}
