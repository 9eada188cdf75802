/*
 * Handles the end of a purchase flow. A failure goes to Natives.PurchaseCB2 with a fourth argument
 * of 0 for response 7, 1 for -1005, and 2 otherwise. A success that passes verifyPurchase records
 * the 1-based product index and stores the purchase as pending. It then hands the signature and
 * original JSON to Natives.PurchaseCB.
 */
package jp.co.callalin.pkt;

import com.callalin.mapleliven.gp.util.IabHelper.OnIabPurchaseFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class PurchaseListener implements OnIabPurchaseFinishedListener {
	final MapleLiveActivity_GP_Jp activity;

	PurchaseListener(MapleLiveActivity_GP_Jp nexusActivity) {
		this.activity = nexusActivity;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (activity.iabHelper == null) {
			return;
		}

		if (result.isFailure()) {
			activity.logError("Error purchasing: " + result);
			
			if(result.getResponse() == 7)
				Natives.PurchaseCB2(3, 0, -1, 0, null);
			else if (result.getResponse() == -1005)
				Natives.PurchaseCB2(3, 0, -1, 1, null);
			else
				Natives.PurchaseCB2(3, 0, -1, 2, null);

		} else {
			if (activity.verifyPurchase(purchase) == true) {

				// If the SKU matches no PID, productIndex keeps its earlier value.
				for (int i = 0; i < MapleLiveActivity_GP_Jp.PID.length; i++) {
					if (purchase.getSku().equals(MapleLiveActivity_GP_Jp.PID[i])) {
						activity.productIndex = i + 1;
						break;
					}
				}

				activity.pendingPurchase = purchase;
				Natives.PurchaseCB(1, 0, activity.productIndex,
						purchase.getSignature(), purchase.getOriginalJson());

			} else {
				activity.logError("Error purchasing. Authenticity verification failed.");
			}
		}
	}
}
