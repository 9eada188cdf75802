/*
 * Receives inventory query results and reports them to native code through Natives, with the work
 * chosen by the activity's m_iQueryMode. Mode -1 sends one price string covering every product in
 * PID. Mode 0 reports at most one owned purchase per query and relies on ConsumeListener to query
 * again once that purchase is consumed. A failed query is only logged, so native code gets no
 * callback for it.
 */
package jp.co.callalin.maplelive.gp;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.skyproject.jni.Natives;

class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
	

    private MapleLiveActivity_GP_Jp_CT activity;

	public InventoryListener(MapleLiveActivity_GP_Jp_CT activity)
	{
		this.activity = activity;
	}
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (activity.billingHelper == null)
        {
        	return;
        }
        
        if(result.isFailure()) 
        {
        	activity.logError("Failed to query inventory: " + result);
        }
        else
        {
            // Entries follow PID order and each ends in "|", so three products with only the
            // second missing give "price|none|price|".
            if(activity.m_iQueryMode == -1)
            {
            	StringBuilder strB = new StringBuilder();
            	
	        	for(int i = 0; i < MapleLiveActivity_GP_Jp_CT.PID.length;i++)
	        	{
	        		SkuDetails details = inventory.getSkuDetails(MapleLiveActivity_GP_Jp_CT.PID[i]);
	        		if(details != null)
	        		{
	        			strB.append(details.getPrice());
	        			strB.append("|");
                        if(Natives.GetIsCheat()) Log.d(MapleLiveActivity_GP_Jp_CT.LOG_TAG, "i = "+i+", Price = "+details.getPrice());
	        		}
	        		else
	        		{
	        			strB.append("none");
	        			strB.append("|");
                        if(Natives.GetIsCheat()) Log.d(MapleLiveActivity_GP_Jp_CT.LOG_TAG, "i = "+i+", sku is null");	        			
	        		}
	        	}
	        	Natives.SetProductPrices(strB.toString(), false);
            }
            else if (activity.m_iQueryMode == 0)
            {
	        	for(int i = 0; i < MapleLiveActivity_GP_Jp_CT.PID.length;i++)
	        	{
	                Purchase purchase = inventory.getPurchase(MapleLiveActivity_GP_Jp_CT.PID[i]);
	                
	                if (purchase != null && activity.verifyPurchase(purchase)) {
	                	// pidIndex is one-based here, matching getPIDString.
	                	activity.pidIndex = i+1;
	                	// A purchase whose token matches pendingPurchase was already reported, so
	                	// it is skipped and the loop moves on to the next owned product.
	                	if(activity.pendingPurchase == null || !activity.pendingPurchase.getToken().equals(purchase.getToken()))
	                	{
	                		activity.pendingPurchase = purchase;
		                    Natives.PurchaseCB(4, 1, activity.pidIndex, purchase.getSignature(), purchase.getOriginalJson());
		                    return;
	                	}
	                }
	        	}
	        	// Reached when no new owned purchase remains, and clearing the flag stops
	        	// ConsumeListener from querying again.
	        	activity.m_bPurchaseInProgress = false;
	            Natives.PurchaseCB(4, -1, -1, null, null);
            }
        }
    }
}
