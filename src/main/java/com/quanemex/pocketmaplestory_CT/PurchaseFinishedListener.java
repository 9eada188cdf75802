package com.quanemex.pocketmaplestory_CT;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabHelper.OnIabPurchaseFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

/**
 * Reports a purchase flow to native code. Failure sends code 3 with reason 0 (already owned), 1
 * (cancelled) or 2 (other); success sends code 1.
 */
class PurchaseFinishedListener implements OnIabPurchaseFinishedListener {
	final MapleLiveActivity_GP_Ti_CT activity;
	
	PurchaseFinishedListener(MapleLiveActivity_GP_Ti_CT paramMainActivity) {
		activity = paramMainActivity;
	}
	
	public void onIabPurchaseFinished(IabResult paramIabResult, Purchase paramPurchase) {
		if ( activity.iabHelper == null ) { }
		else {
			if ( paramIabResult.isFailure() ) {
				activity.logError("Error purchasing: " + paramIabResult);
				
				if ( paramIabResult.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED ) {
					Natives.PurchaseCB2(3, 0, -1, 0, null);
				}
				else if ( paramIabResult.getResponse() == IabHelper.IABHELPER_USER_CANCELLED ) {
					Natives.PurchaseCB2(3, 0, -1, 1, null);
				}
				else {
					Natives.PurchaseCB2(3, 0, -1, 2, null);
				}
			}
			else {
				if ( activity.verifyPurchase(paramPurchase) ) {
					// Maps the SKU to its 1-based index. If nothing matches, productIndex keeps
					// the value startPurchase set.
					for (int i = 0; i < MapleLiveActivity_GP_Ti_CT.PID.length;i++) {
						if ( paramPurchase.getSku().equals(MapleLiveActivity_GP_Ti_CT.PID[i]) ) {
							activity.productIndex = (i + 1);
							
							break;
						}
					}
					
					// Kept so consumePurchase can consume it once native code is done.
					activity.pendingPurchase = paramPurchase;
					
					Natives.PurchaseCB(1, 0, activity.productIndex, paramPurchase.getSignature(), paramPurchase.getOriginalJson());
				}
				else {
					activity.logError("Error purchasing. Authenticity verification failed.");
				}
			}
		}
	}
}
