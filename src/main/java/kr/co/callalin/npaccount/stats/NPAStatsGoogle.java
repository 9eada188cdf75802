/*
 * Reports analytics to Google Analytics through Tracker objects, keeping one NPAStatsGoogle per
 * tracking id in the static trackers map. getDefaultStats takes the id from the GoogleAnalyticsID
 * manifest metadata, and getStats(context, id) takes it directly; both create and cache an
 * instance on first use. getStats(id) only looks one up. Each hit first sets the stored user id on
 * the tracker, so an id given to setUserID applies from the next send onward.
 */
package kr.co.callalin.npaccount.stats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.HashMap;
import java.util.Map;

public class NPAStatsGoogle implements NPAStats {
	
	private Context context;
	private Tracker tracker;
	private String userId;
	
	public static Map<String, NPAStatsGoogle> trackers;
	
	/**
	 * Building an instance also sets the logger of the shared GoogleAnalytics instance to INFO
	 * level.
	 */
	private NPAStatsGoogle(Context context, String googleAnalyticsId){
		this.context = context;
		this.tracker = GoogleAnalytics.getInstance(context).getTracker(googleAnalyticsId);
		GoogleAnalytics.getInstance(context).getLogger().setLogLevel(Logger.LogLevel.INFO);
	}
	
	/**
	 * Returns null when the package lookup fails or the metadata has no GoogleAnalyticsID;
	 * otherwise returns the cached or newly created instance for that id.
	 */
	public static NPAStatsGoogle getDefaultStats(Context context){
		
		NPAStatsGoogle stat = null;
		
		synchronized (NPAStatsGoogle.class) {
			if(trackers == null)
				trackers = new HashMap<String, NPAStatsGoogle>();
			
			ApplicationInfo ai = null;
			try {
				ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return stat;
			}
			
			String id = ai.metaData.getString("GoogleAnalyticsID");
			
			if(id != null){
				
				stat = trackers.get(id);
				
				if(stat == null){
					stat = new NPAStatsGoogle(context, id);
					trackers.put(id, stat);
				}
			}
		}
		
		return stat;
	}
	
	public static NPAStats getStats(Context context, String googleAnalyticsId){
		synchronized (NPAStats.class) {
			if(trackers == null)
				trackers = new HashMap<String, NPAStatsGoogle>();
			
			NPAStatsGoogle stat = trackers.get(googleAnalyticsId);
			if(stat == null){
				stat = new NPAStatsGoogle(context, googleAnalyticsId);
				trackers.put(googleAnalyticsId, stat);
			}
			
			return stat;
		}
	}
	
	/**
	 * Never creates an instance, so it returns null until one of the other factories has
	 * registered this id.
	 */
	public static NPAStats getStats(String googleAnalyticsId){
		synchronized (NPAStats.class) {
			if(trackers == null)
				trackers = new HashMap<String, NPAStatsGoogle>();
			
			return trackers.get(googleAnalyticsId);
		}
	}

	@Override
	public void startSession() {
		// No hit is sent here; the value is stored on the tracker and goes out with later hits.
		this.tracker.set("&sc", "start");
	}

	@Override
	public void sendScreen(String page) {
		this.tracker.set("&uid", this.userId);
		this.tracker.send(MapBuilder.createAppView().set("&cd", page).build());
	}

	@Override
	public void sendEvent(String type, String details, String label, String value) {
		this.tracker.set("&uid", this.userId);
		try{
			// A null value, or one that is not a whole number, makes parseLong throw, and the
			// event is then sent with value 0. For example, "42" gives 42, while "4.5" or "abc"
			// gives 0.
			long v = Long.parseLong(value);
			this.tracker.send(MapBuilder.createEvent(type, details, label, v).build());
		}catch(Exception e){
			this.tracker.send(MapBuilder.createEvent(type, details, label, (long)0).build());
		}
	}

	@Override
	public void sendEcommerceTransaction(String orderId, String storeName, Double price, Double tax, Double shipping, String currency) {
		this.tracker.set("&uid", this.userId);
		MapBuilder b = MapBuilder.createTransaction(orderId, storeName, price, tax, shipping, currency);
		
		this.tracker.send(b.build());
	}

	@Override
	public void sendEcommerceItem(String orderId, String itemName, String sku, String category, Double price, Long quantity, String currency) {
		this.tracker.set("&uid", this.userId);
		MapBuilder b = MapBuilder.createItem(orderId, itemName, sku, category, price, quantity, currency);
		
		this.tracker.send(b.build());
	}

	@Override
	public void endSession() {
		this.tracker.set("&sc", "end");
	}

	@Override
	public void setUserID(String userID) {
		this.userId = userID;
	}

	@Override
	public void setOptout(boolean optout) {
		// Opt-out is set on the shared GoogleAnalytics instance, so it covers every tracker in the
		// app, not just this one.
		GoogleAnalytics.getInstance(this.context).setAppOptOut(optout);
	}

}
