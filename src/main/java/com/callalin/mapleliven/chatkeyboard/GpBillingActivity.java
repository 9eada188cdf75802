package com.callalin.mapleliven.chatkeyboard;

import android.app.Activity;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.Purchase;

/**
 * The Google Play billing state that this package's listeners work on, shared by the G and GP_Jp_T
 * store activities.
 */
abstract class GpBillingActivity extends Activity
{
	IabHelper iabHelper;
	Purchase pendingPurchase;
	boolean purchaseQueryPending = false;
	int purchaseIndex;
	// 0: purchased mode
	// -1: prices mode
	int queryMode = 0;

	/* Listeners */
	IabHelper.QueryInventoryFinishedListener queryInventoryListener = new InventoryQueryListener(this);
	IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);
	IabHelper.OnConsumeFinishedListener consumeFinishedListener = new ConsumeFinishedListener(this);

	abstract String[] getPIDs();

	abstract void logError(String msg);

	abstract boolean verifyPurchasePayload(Purchase purchase);
}
