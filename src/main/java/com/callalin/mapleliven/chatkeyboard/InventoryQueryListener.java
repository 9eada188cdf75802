/*
 * Handles inventory query results for GpBillingActivity in one of two modes chosen by
 * activity.queryMode. In mode -1 it sends the native side a price list for the product ids from
 * getPIDs(). In mode 0 it reports at most one verified owned purchase that is not already pending,
 * and stores it in pendingPurchase. When no such purchase is found, it clears purchaseQueryPending
 * and reports -1, which stops the re-query loop driven by ConsumeFinishedListener. Failed queries
 * are only logged, and any other queryMode does nothing.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.skyproject.jni.Natives;

class InventoryQueryListener implements IabHelper.QueryInventoryFinishedListener {
	final GpBillingActivity activity;
	InventoryQueryListener(GpBillingActivity activity)
	{
		this.activity = activity;
	}
	
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		if (this.activity.iabHelper == null) {
			return;
		}
		// Is it a failure?
		if (result.isFailure()) {
			this.activity.logError("Failed to query inventory: " + result);
			return;
		}
		
		// 가격 가져오기
		if (this.activity.queryMode == -1) {
			// Prices are joined in getPIDs() order with a trailing separator, and ids without
			// details become none. For three ids with the second missing, the string is
			// P1|none|P3|.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < this.activity.getPIDs().length; ++i) {
				SkuDetails sd = inventory.getSkuDetails(this.activity.getPIDs()[i]);
				
				if (sd != null) {
					sb.append(sd.getPrice());
					sb.append("|");
					if (Natives.GetIsCheat()) {
						Log.d("MapleLive_inapp", "i = " + i + ", Price = " + sd.getPrice());
					}
				} else {
					sb.append("none");
					sb.append("|");
					if (Natives.GetIsCheat()) {
						Log.d("MapleLive_inapp", "i = " + i + ", sku is null");
					}
				}
			}
			Natives.SetProductPrices(sb.toString (), false);
			return;
		}
		
		// 구매한 발주.
		else if (this.activity.queryMode == 0) {
			// Check for items we own; each purchase is verified before it is reported.
			boolean bPurchaseSucc= false;
			Purchase purchase= null;
			for (int i = 0; i < this.activity.getPIDs().length; ++ i) {
				purchase= inventory.getPurchase(this.activity.getPIDs()[i]);
				// 발주 검증
				if (purchase != null && this.activity.verifyPurchasePayload(purchase)) {
					// purchaseIndex is one-based, so the owned product at getPIDs()[1] is reported
					// as 2.
					this.activity.purchaseIndex= i + 1;
					
					// Consumable이기에 중복처리 하지 않도록...
					if (this.activity.pendingPurchase == null || !this.activity.pendingPurchase.getToken ().equals (purchase.getToken ())) {
						this.activity.pendingPurchase= purchase;
						
						Natives.PurchaseCB (4, 1, this.activity.purchaseIndex, purchase.getSignature(), purchase.getOriginalJson());
						bPurchaseSucc= true;
						break;
					}
				}
			}
			
			if (false == bPurchaseSucc) {
				this.activity.purchaseQueryPending= false;
				Natives.PurchaseCB (4, -1, -1, null, null);
			}
		}
	}
}
