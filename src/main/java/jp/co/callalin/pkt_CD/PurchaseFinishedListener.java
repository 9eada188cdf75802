/*
 * Receives the outcome of the purchase flow started by startPurchase. Failures go to native code
 * through PurchaseCB2, with a sub-code chosen from the response. On success, the SKU is matched to
 * its 1-based product position and the purchase is stored as the activity's pendingPurchase. It is
 * then reported with its signature and JSON, so native code can process it and later call
 * consumePurchase.
 */
package jp.co.callalin.pkt_CD;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
	final MapleLiveActivity_GP_Jp_CD activity;
	
	PurchaseFinishedListener(MapleLiveActivity_GP_Jp_CD act)
	{
		activity = act;
	}
	
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
    {
        int iErrorCode=-1;
		if (activity.helper == null ) {
            return;
        }
        
        if (result.isFailure()) 
        {
        	activity.logError("Error purchasing: " + result);

            // Response 7 gives sub-code 0, -1005 gives 1, and any other failure gives 2;
            // iErrorCode stays -1 in every case.
            if(result.getResponse()==7)
            {
            	Natives.PurchaseCB2(3, 0, iErrorCode,0, null);
            }
            else if(result.getResponse()==-1005)
            {
            	Natives.PurchaseCB2(3, 0, iErrorCode,1, null);
            }
            else
            {
            	Natives.PurchaseCB2(3, 0, iErrorCode,2, null); 
            }
            
            return;
        }
        
        if (!activity.verifyPurchase(purchase)) {
        	activity.logError("Error purchasing. Authenticity verification failed.");
            return;
        }
       
        // If the SKU matches no PID entry, selectedProductIndex keeps whatever value it held
        // before.
        for(int i=0;i < MapleLiveActivity_GP_Jp_CD.PID.length ;i++){
    		if(purchase.getSku().equals(MapleLiveActivity_GP_Jp_CD.PID[i])){
    			activity.selectedProductIndex=i+1;
    			break;
    		}
    	}
        
        
        activity.pendingPurchase=purchase;
        Natives.PurchaseCB(1, 0,activity.selectedProductIndex ,activity.pendingPurchase.getSignature(), activity.pendingPurchase.getOriginalJson());
      
    }
};
