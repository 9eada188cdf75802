package com.quanemex.pocketmaplestory_CT;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.QueryInventoryFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.skyproject.jni.Natives;

/**
 * Serves both price and owned queries. The branch is chosen by activity.queryMode when the query
 * completes, not when it started.
 */
class QueryInventoryListener implements QueryInventoryFinishedListener {
	final MapleLiveActivity_GP_Ti_CT activity;
	
	QueryInventoryListener(MapleLiveActivity_GP_Ti_CT paramMainActivity) {
		activity = paramMainActivity;
	}
	
	public void onQueryInventoryFinished(IabResult paramIabResult, Inventory paramInventory) {
		Log.d("MapleLive_inapp", "Query inventory finished.");
		
		if( activity.iabHelper == null ) {
			Log.d("MapleLive_inapp", "onQueryInventoryFinished : mIabHelper is null");
		}
		else if( paramIabResult.isFailure() ) { activity.logError("Failed to query inventory: " + paramIabResult); }
		else if( activity.queryMode == -1 ) {
			// Appends the price or "none" for each PID entry in array order, each followed by "|".
			// E.g. two products with only the first priced give "$0.99|none|". The false flag
			// marks real store results.
			int i = 0;
			StringBuilder localStringBuilder = new StringBuilder();
			
			while( i < MapleLiveActivity_GP_Ti_CT.PID.length ) {
				SkuDetails localSkuDetails = paramInventory.getSkuDetails(MapleLiveActivity_GP_Ti_CT.PID[i]);
				
				if( localSkuDetails != null ) {
					localStringBuilder.append(localSkuDetails.getPrice());
					localStringBuilder.append("|");
					
					if(Natives.GetIsCheat()) { Log.d("MapleLive_inapp", "i = " + i + ", Price = " + localSkuDetails.getPrice()); }
				}
				else {
					localStringBuilder.append("none");
					localStringBuilder.append("|");
					
					if(Natives.GetIsCheat()) { Log.d("MapleLive_inapp", "i = " + i + ", sku is null"); }
				}
				
				i++;
			}
			
			Natives.SetProductPrices(localStringBuilder.toString(), false);
		}
		else {
			if( activity.queryMode != 0 ) {	}
			else {
				// Reports at most one purchase per call: the first in PID order not already
				// pending. Its consume queries again, so purchases are handled one at a time.
				for( int i = 0; i < MapleLiveActivity_GP_Ti_CT.PID.length; i++ ) {
					Purchase localPurchase = paramInventory.getPurchase(MapleLiveActivity_GP_Ti_CT.PID[i]);
					
					if( (localPurchase != null) && activity.verifyPurchase(localPurchase) ) {
						activity.productIndex = (i+1);
						
						// Comparing tokens stops a purchase still awaiting consumption from being
						// reported again.
						if( (activity.pendingPurchase == null) || (!activity.pendingPurchase.getToken().equals(localPurchase.getToken())) ) {
							activity.pendingPurchase = localPurchase;
							
							Natives.PurchaseCB(4, 1, activity.productIndex, localPurchase.getSignature(), localPurchase.getOriginalJson());
					
							return;
						}
					}
				}
				
				// No new purchase remains, so the flow ends with 4 and -1, the same as a failed
				// query start.
				activity.purchaseInProgress = false;
			
				Natives.PurchaseCB(4, -1, -1, null, null);
			}
		}
	}
}
