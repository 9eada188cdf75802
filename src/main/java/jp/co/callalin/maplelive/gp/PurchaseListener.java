/*
 * Handles the end of a purchase flow launched by startPurchase. A failure is logged and reported
 * through PurchaseCB2 with one of three outcome codes, chosen by the response. A verified success
 * is stored as pendingPurchase, which consumePurchase later consumes, and is reported through
 * PurchaseCB.
 */
package jp.co.callalin.maplelive.gp;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class PurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
	

    private MapleLiveActivity_GP_Jp_CT activity;

	public PurchaseListener(MapleLiveActivity_GP_Jp_CT activity)
	{
		this.activity = activity;
	}
    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        if (activity.billingHelper == null) return;
        
        if (result.isFailure())
        {
        	activity.logError("Error purchasing: " + result);
        	if(result.getResponse() == 7){
    			Natives.PurchaseCB2(3, 0, -1, 0, null);
        	}
        	else if(result.getResponse() == -1005){
        		Natives.PurchaseCB2(3, 0, -1, 1, null);
        	}
        	else
        	{
        		Natives.PurchaseCB2(3, 0, -1, 2, null);
        	}
        }
        else if (activity.verifyPurchase(purchase))
        {
            // Maps the SKU back to a one-based index in PID. If nothing matches, pidIndex keeps
            // the zero-based index that startPurchase stored.
            for(int i = 0; i < MapleLiveActivity_GP_Jp_CT.PID.length; i++)
            {
            	if(purchase.getSku().equals(MapleLiveActivity_GP_Jp_CT.PID[i]))
            	{
            		activity.pidIndex = i+1;
            		break;
            	}
            }
            activity.pendingPurchase = purchase;
            Natives.PurchaseCB(1, 0, activity.pidIndex, purchase.getSignature(), purchase.getOriginalJson());
        }
        else
        {
        	activity.logError("Error purchasing. Authenticity verification failed.");
        }
    }
}
