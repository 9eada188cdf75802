/*
 * Receives inventory query results and acts on the activity's queryMode. Mode -1 builds one
 * '|'-terminated entry per PID, the price or "none", and passes the string to
 * Natives.SetProductPrices. Mode 0 reports the first verified owned purchase whose token differs
 * from pendingPurchase, storing it as the new pendingPurchase. If there is no such purchase, it
 * clears purchaseInProgress and reports failure.
 */
package jp.co.callalin.pkt;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.QueryInventoryFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.skyproject.jni.Natives;

class InventoryListener implements QueryInventoryFinishedListener {
	final MapleLiveActivity_GP_Jp activity;

	InventoryListener(MapleLiveActivity_GP_Jp newActivity) {
		super();
		activity = newActivity;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result,
			Inventory inventory) {
		if (activity.iabHelper == null) {
			return;
		}

		if (result.isFailure()) {
			activity.logError("Failed to query inventory: " + result);
			return;
		}

		// Any other queryMode value matches neither branch, and nothing is reported.
		if (activity.queryMode == -1) {
			// Entries follow PID order, so with three ids where only the second has details the
			// string is "none|<price>|none|".
			StringBuilder localStringBuilder2 = new StringBuilder();
			for (int i = 0; i < MapleLiveActivity_GP_Jp.PID.length; i++) {
				SkuDetails localSku3 = inventory.getSkuDetails(MapleLiveActivity_GP_Jp.PID[i]);
				if (localSku3 != null) {
					localStringBuilder2.append(localSku3.getPrice());
					localStringBuilder2.append('|');
					if(Natives.GetIsCheat())
						Log.d(MapleLiveActivity_GP_Jp.inappLogTag, "PID = " + MapleLiveActivity_GP_Jp.PID[i] +", i = " + i + ", Price = " + localSku3.getPrice() + ", Name = " + localSku3.getSku());
				} else {
					localStringBuilder2.append("none");
					localStringBuilder2.append('|');
					if(Natives.GetIsCheat())
						Log.d(MapleLiveActivity_GP_Jp.inappLogTag, "PID = " + MapleLiveActivity_GP_Jp.PID[i] +", i = " + i + ", sku is null");
				}
			}
			Natives.SetProductPrices(localStringBuilder2.toString(), false);

			return;

		} else if (activity.queryMode == 0) {
			
			Purchase localPurchase = null;
			for (int j = 0; j < MapleLiveActivity_GP_Jp.PID.length; j++) {
				localPurchase = inventory.getPurchase(MapleLiveActivity_GP_Jp.PID[j]);
				if (localPurchase != null && activity.verifyPurchase(localPurchase)) {

					// productIndex is 1-based, so PID index 0 is reported as 1.
					activity.productIndex = j + 1;
					if (activity.pendingPurchase != null) {
						if (activity.pendingPurchase.getToken().equals(
								localPurchase.getToken())) {

							// A purchase already held as pending is skipped, so the search moves
							// on instead of reporting the same token twice.
							continue;
						}
					}

					activity.pendingPurchase = localPurchase;

					// report the signature of the owned item found by the query
					Natives.PurchaseCB(4, 1, activity.productIndex,
							localPurchase.getSignature(),
							localPurchase.getOriginalJson());
					
					return;
				}
			}

			// Reached when no product matched, or only the pending one did.
			activity.purchaseInProgress = false;
			Natives.PurchaseCB(4, -1, -1, null,null);
			return;
		}
	}
}
