/*
 * Fans every analytics call out to each registered backend in the order they were added, and is
 * itself an NPAStats so callers can use one object. getInstance returns the single shared manager.
 * Backends are registered with addStats and receive only the calls made after they were added.
 */
package kr.co.callalin.npaccount.stats;

import java.util.ArrayList;

public class NPAStatsManager implements NPAStats {
	
	private static NPAStatsManager instance = null;

	@Override
	public void startSession() {
		// With no backends registered, every call does nothing.
		for(NPAStats stat : this.statsList)
			stat.startSession();
	}

	@Override
	public void sendScreen(String page) {
		for(NPAStats stat : this.statsList)
			stat.sendScreen(page);
	}

	@Override
	public void sendEvent(String type, String details, String label, String value) {
		for(NPAStats stat : this.statsList)
			stat.sendEvent(type, details, label, value);
	}

	@Override
	public void sendEcommerceTransaction(String orderId, String storeName, Double price, Double tax, Double shipping, String currency) {
		for(NPAStats stat : this.statsList)
			stat.sendEcommerceTransaction(orderId, storeName, price, tax, shipping, currency);
	}

	@Override
	public void sendEcommerceItem(String orderId, String itemName, String sku, String category, Double price, Long quantity, String currency) {
		for(NPAStats stat : this.statsList)
			stat.sendEcommerceItem(orderId, itemName, sku, category, price, quantity, currency);
	}

	@Override
	public void endSession() {
		for(NPAStats stat : this.statsList)
			stat.endSession();
	}

	@Override
	public void setUserID(String userID) {
		for(NPAStats stat : this.statsList)
			stat.setUserID(userID);
	}

	@Override
	public void setOptout(boolean optout) {
		for(NPAStats stat : this.statsList)
			stat.setOptout(optout);
	}
	
	private ArrayList<NPAStats> statsList = new ArrayList<NPAStats>();
	
	/**
	 * Duplicates are not checked, so a backend added twice receives every call twice.
	 */
	public void addStats(NPAStats stat){
		this.statsList.add(stat);
	}
	
	/**
	 * The whole check runs under the class lock, so concurrent first calls still create only one
	 * manager.
	 */
	public static NPAStatsManager getInstance(){
		synchronized(NPAStatsManager.class){
			if(instance == null)
				instance = new NPAStatsManager();
			return instance;
		}
	}
}
