/*
 * Contract for a store-specific purchase back end. It covers store and app identifiers, product id
 * lookup by type, the purchase flow, restoring earlier purchases, price queries, consumption and
 * opening the market page. Four app type version constants, 0 to 3, are defined alongside it.
 */
package com.callalin.mapleliven;

public interface MapleLiveStoreInfo {

	
	/**
	 * Four distinct version codes, 0 through 3.
	 */
	public static final int  APPTYPEVERSION_KO = 0;
	public static final int  APPTYPEVERSION_ENG = 1; 
	public static final int  APPTYPEVERSION_JAP = 2; 
	public static final int  APPTYPEVERSION_FREE = 3; 

	public String getStoreInfoString();
	public int getAppTypeVersion();
	public void AlreadyPurchaseItems();
	public void CallMarketLink();
	public void startPurchase(int _Type, int _ItemPrice, String _User);
	public void RequestProductPrices();
	public String getAPPIDString();
	
	/**
	 * Consumption can be requested by numeric id or by product id string.
	 */
	public String getPIDString(int _Type);
	public void consumePurchase(int _pID);
	public void consumePurchasePID(String _pID);
	
	

}
