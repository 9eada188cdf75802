/*
 * Handles the end of a purchase flow for GpBillingActivity. A failed purchase is logged and
 * reported to the native side with a message chosen by response code. A successful one is checked
 * with verifyPurchasePayload, its one-based index is found in getPIDs(), and it is stored as
 * pendingPurchase and reported with its signature and JSON. A failed check is only logged.
 */
package com.callalin.mapleliven.chatkeyboard;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
	final GpBillingActivity activity;
	PurchaseFinishedListener(GpBillingActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (this.activity.iabHelper == null) {
			return;
		}
		
		if (result.isFailure()) {
			this.activity.logError("Error purchasing: " + result);
			
			int iResponse= result.getResponse ();
			
			// Response codes 7 and -1005 each get their own message, and every other failure gets
			// a general one.
			if (iResponse == 7) {
				Natives.PurchaseCB(3, 0, -1, "재접속을 하여 결제 복원이 필요합니다.", null);
			} else if (iResponse == -1005) {
				Natives.PurchaseCB(3, 0, -1, "구매를 취소하였습니다.", null);
			} else {
				Natives.PurchaseCB(3, 0, -1, "결제에 실패하였습니다.", null);
			}
			return;
		}
		
		if (this.activity.verifyPurchasePayload(purchase)) {
			// If the SKU matches no id, purchaseIndex keeps its previous value.
			for (int i = 0; i < this.activity.getPIDs().length; i ++) {
				if (purchase.getSku().equals(this.activity.getPIDs()[i])) {
					this.activity.purchaseIndex= i + 1;
					break;
				}
			}
			
			this.activity.pendingPurchase= purchase;
			
			Natives.PurchaseCB(1, 0, this.activity.purchaseIndex, purchase.getSignature(), purchase.getOriginalJson());
		} else {
			this.activity.logError("Error purchasing. Authenticity verification failed.");
		}
	}
}
