/*
 * Declares the analytics calls that every backend and the fan-out manager implement: session start
 * and end, screen views, events, e-commerce records, user id and opt-out.
 */
package kr.co.callalin.npaccount.stats;

public interface NPAStats {

	public void startSession();
	
	public void sendScreen(String page);
	
	public void sendEvent(String type, String details, String label, String value);
	
	public void sendEcommerceTransaction(String orderId, String storeName, Double price, Double tax, Double shipping, String currency);
	
	public void sendEcommerceItem(String orderId, String itemName, String sku, String category, Double price, Long quantity, String currency);
	
	public void endSession();
	
	public void setUserID(String userID);
	
	public void setOptout(boolean optout);

}
