/*
 * Receives the result of a purchase flow started by startPurchase and reports it to native code. A
 * failure is reported through PurchaseCB2 with a detail code. A success is reported through
 * PurchaseCB with the product index, signature and receipt JSON, after the purchase is stored for
 * later consumption.
 */
package com.callalin.mapleliven.gp.Eng_NT;

import com.callalin.mapleliven.gp.util.IabHelper.OnIabPurchaseFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class PurchaseFinishedListener implements OnIabPurchaseFinishedListener 
{
	final MapleLiveActivity_G_Eng_NT activity;
	
	PurchaseFinishedListener(MapleLiveActivity_G_Eng_NT activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
	{
		if (activity.iabHelper== null) return;

		if (result.isFailure()) 
		{
			activity.logError("Error purchasing: " + result);
    		// Response 7 gives detail 0, -1005 gives detail 1, and any other failure gives detail
    		// 2.
    		if(result.getResponse() == 7) {
    			Natives.PurchaseCB2(3, 0, -1, 0, null);
    		}
    		else if(result.getResponse() == -1005) {
    			Natives.PurchaseCB2(3, 0, -1, 1, null);
    		}
    		else {
    			Natives.PurchaseCB2(3, 0, -1, 2, null);
    		}
			return;
		}
		if (!activity.verifyPurchase(purchase)) 
		{
			activity.logError("Error purchasing. Authenticity verification failed.");
			return;
		}

		// Maps the SKU back to its 1-based index; for example, premiumpack68 at position 7 becomes
		// 8. An unknown SKU leaves the previous index in place.
		for (int i = 0; i < MapleLiveActivity_G_Eng_NT.PID.length; ++i) {
		    if (purchase.getSku().equals(MapleLiveActivity_G_Eng_NT.PID[i])) {
		    	activity.selectedProductIndex = i+1;
		        break;
		    }
		}
		// Stored so that consumePurchase can consume it when native code calls back.
		activity.pendingPurchase = purchase;
    	Natives.PurchaseCB(1, 0, activity.selectedProductIndex, purchase.getSignature(), purchase.getOriginalJson());
		return;
	}
}
