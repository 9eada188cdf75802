/*
 * Reports analytics to the AppsFlyer SDK through one lazily created instance. getDefaultStats
 * reads the AppsFlyerKey manifest metadata entry. If the package lookup fails or the key is
 * absent, it returns null and stores nothing, so a later call tries again. Creating the instance
 * passes the user id and key to the SDK and sends an initial tracking call. Screens, events and
 * purchase items become named SDK events, while the session and transaction calls only check the
 * key.
 */
package kr.co.callalin.npaccount.stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.appsflyer.AppsFlyerLib;

public class NPAStatsAppsFlyer implements NPAStats {
	
	private Context context;
	private String appKey = null;
	private String userId;
	
	private static NPAStatsAppsFlyer instance = null;
	
	private NPAStatsAppsFlyer(Context context, String userId, String appKey){
		this.context = context;
		this.userId = userId;
		this.appKey = appKey;
		
		AppsFlyerLib.setAppUserId(userId);
		AppsFlyerLib.setAppsFlyerKey(appKey);
		AppsFlyerLib.sendTracking(context);
	}
	
	/**
	 * The userID argument is used only when the instance is first built; later calls return the
	 * existing instance and ignore it.
	 */
	public static NPAStatsAppsFlyer getDefaultStats(Context context, String userID){
		
		if(instance == null){
			synchronized(NPAStatsAppsFlyer.class){
				if(instance == null){
					ApplicationInfo ai = null;
					try {
						ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					} catch (PackageManager.NameNotFoundException e) {
						return null;
					}
					
					String appKey = ai.metaData.getString("AppsFlyerKey");
					if(appKey == null){
						return null;
					}else{
						instance = new NPAStatsAppsFlyer(context, userID, appKey);
					}
				}
			}
		}
		
		return instance;
	}

	@Override
	public void startSession() {
		if(appKey == null)
			return;	
	}

	@Override
	public void sendScreen(String page) {
		if(appKey == null)
			return;
		
		AppsFlyerLib.sendTrackingWithEvent(this.context, "screen", page);
	}

	@Override
	public void sendEvent(String type, String details, String label, String value) {
		if(appKey == null)
			return;
		
		if(type == null)
			type = "";
		
		if(details == null)
			details = "";
		
		// Type and details are joined without a separator, and the value is appended to the label
		// after a space. So type "tap", details "Buy", label "btn" and value "3" send event
		// "tapBuy" with "btn 3".
		String eventName = type + details;
		if(value != null)
			label += " " + value;
		
		AppsFlyerLib.sendTrackingWithEvent(this.context, eventName, label);
	}

	@Override
	public void sendEcommerceTransaction(String orderId, String storeName, Double price, Double tax, Double shipping, String currency) {
		if(appKey == null)
			return;	
	}

	@Override
	public void sendEcommerceItem(String orderId, String itemName, String sku, String category, Double price, Long quantity, String currency) {
		if(appKey == null)
			return;
		
		// The currency is set on the SDK before the event is sent. The price goes out as its
		// string form, so 9.99 becomes "9.99"; the other item fields are not sent.
		AppsFlyerLib.setCurrencyCode(currency);
		AppsFlyerLib.sendTrackingWithEvent(this.context, "purchase", price+"");
	}

	@Override
	public void endSession() {
		if(appKey == null)
			return;	
	}

	@Override
	public void setUserID(String userID) {
		if(appKey == null)
			return;
		this.userId = userID;
	}

	@Override
	public void setOptout(boolean optout) {
		if(appKey == null)
			return;
		
		AppsFlyerLib.setDeviceTrackingDisabled(optout);
	}
	
	public void setApplicationContext(Context context){
		this.context = context;
	}
}
