/*
 * Handles both kinds of inventory query the activity starts, choosing the branch by the activity's
 * queryMode. With -1 it builds a pipe-terminated price list in PID order and hands it to native
 * code. With 0 it reports the first owned purchase that is not already pending. If none is found,
 * it ends the purchase flow with code 4 and -1 values. A query failure is only logged, so native
 * code gets no callback for it.
 */
package jp.co.callalin.pkt_CD;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.skyproject.jni.Natives;

class QueryInventoryListener implements IabHelper.QueryInventoryFinishedListener {
	final MapleLiveActivity_GP_Jp_CD activity;
	
	QueryInventoryListener(MapleLiveActivity_GP_Jp_CD act)
	{
		activity = act;
	}
	
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
    	if(activity.helper==null){
    		return;
    	}
    	
        if (result.isFailure()) {
        	activity.logError("Failed to query inventory: " + result);
            return;
        }
        
        if(activity.queryMode == -1)
        {
        	StringBuilder sb = new StringBuilder();
            // Each product adds exactly one entry, so positions line up with PID. For example, if
            // only the first two products return details, the string starts "P1|P2|none|", where
            // P1 and P2 are their price strings.
            for (int i=0;i < MapleLiveActivity_GP_Jp_CD.PID.length;i++) 
            {
            	SkuDetails sk = inventory.getSkuDetails(MapleLiveActivity_GP_Jp_CD.PID[i]);
            	
            	if(sk != null)
            	{
	            	sb.append(sk.getPrice());
	            	sb.append("|");
	            	if(Natives.GetIsCheat()){Log.d(MapleLiveActivity_GP_Jp_CD.INAPP_LOG_TAG,"PID = "+ MapleLiveActivity_GP_Jp_CD.PID[i]+", i = "+ i + ", Price = " + sk.getPrice());}
            	}
            	else
            	{
            		sb.append("none");
                	sb.append("|");
            		if(Natives.GetIsCheat()){Log.d(MapleLiveActivity_GP_Jp_CD.INAPP_LOG_TAG,"PID = "+ MapleLiveActivity_GP_Jp_CD.PID[i]+", i = "+ i + ", sku is null");}
            	}
            	
            }
            
        	Natives.SetProductPrices(sb.toString(),false);
        }
        else if(activity.queryMode == 0)
        {        	
        	// At most one purchase is reported per query. A purchase whose token equals
        	// pendingPurchase's is skipped, and the loop moves on to the next product.
        	for (int i=0;i < MapleLiveActivity_GP_Jp_CD.PID.length;i++) {
        		Purchase purchase = inventory.getPurchase(MapleLiveActivity_GP_Jp_CD.PID[i]);
	            if ( purchase != null && activity.verifyPurchase(purchase)) {
	            	activity.selectedProductIndex=i+1;
	            	
	            	// skip the purchase that was already reported
	            	if(activity.pendingPurchase!=null){
	            		if(activity.pendingPurchase.getToken().equals(purchase.getToken())){
	            			continue;
	            		}
	            	}
	            	
	            	activity.pendingPurchase=purchase;
	                Natives.PurchaseCB(4, 1,activity.selectedProductIndex ,
	                		activity.pendingPurchase.getSignature(), activity.pendingPurchase.getOriginalJson());
	                return;
	            }
        	}
        	// Reached when no reportable purchase exists; clearing purchaseInProgress stops
        	// ConsumeFinishedListener from re-querying.
        	activity.purchaseInProgress = false;
        	Natives.PurchaseCB(4, -1,-1 ,null, null );
        }
		
    }
};
