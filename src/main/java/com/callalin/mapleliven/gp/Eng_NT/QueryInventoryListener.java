/*
 * Reads the inventory results of both async queries the activity starts and picks a branch by the
 * activity's queryMode. Mode -1 turns SKU details into a price list for native code. Mode 0 passes
 * native code at most one owned purchase per run. It relies on ConsumeFinishedListener to re-query
 * after each consumption, so owned items are reported one at a time until none remain.
 */
package com.callalin.mapleliven.gp.Eng_NT;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.QueryInventoryFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.skyproject.jni.Natives;

class QueryInventoryListener implements QueryInventoryFinishedListener 
{
	final MapleLiveActivity_G_Eng_NT activity;
	
	QueryInventoryListener(MapleLiveActivity_G_Eng_NT activity) 
    {
		this.activity = activity;
    }
	
    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
    {
    	if (activity.iabHelper == null) 
    	{
    		if (Natives.GetIsCheat())
    			Log.d(MapleLiveActivity_G_Eng_NT.INAPP_LOG_TAG, "onQueryInventoryFinished : mIabHelper is null");
    		return;
    	}

        // On failure only an error is logged. No native callback is made, and purchaseInProgress
        // keeps its current value.
        if (result.isFailure()) 
        {
            activity.logError("Failed to query inventory: " + result);
            return;
        }

        //Output price
        if (activity.queryMode == -1)
        {
        	// Prices are joined in PID order, each followed by "|", and products without details
        	// become "none", so field i always belongs to PID[i]. For example, if only the first
        	// product had details, the string is its price followed by "none|" eight times.
        	StringBuilder priceStr = new StringBuilder();
            String productLocalizedPrice;
            
            for (int i = 0; i < MapleLiveActivity_G_Eng_NT.PID.length; i++) 
            {
                String skuID = MapleLiveActivity_G_Eng_NT.PID[i];
                SkuDetails skuDetails = inventory.getSkuDetails(skuID);
                if (skuDetails != null) 
                {
                    productLocalizedPrice = skuDetails.getPrice();
                    
                    priceStr.append(productLocalizedPrice);
                    priceStr.append("|");
                    
            		if (Natives.GetIsCheat())
            			Log.d(MapleLiveActivity_G_Eng_NT.INAPP_LOG_TAG, "i = " + i + ", Price = " + productLocalizedPrice);
                } 
                else 
                {
                    // price is null
                	priceStr.append("none");
                	priceStr.append("|");
            		if (Natives.GetIsCheat())
            			Log.d(MapleLiveActivity_G_Eng_NT.INAPP_LOG_TAG, "i = " + i + ", sku is null");
                }                  
            }
            // Passes false here, where sendEmptyProductPrices passes true.
            Natives.SetProductPrices(priceStr.toString(), false);
        }

        //Confirm purchased
        else if (activity.queryMode == 0) 
        {
            // Report the first owned purchase not already reported
            for (int i = 0; i < MapleLiveActivity_G_Eng_NT.PID.length; ++i) 
            {
                String skuID = MapleLiveActivity_G_Eng_NT.PID[i];
                Purchase purchase = inventory.getPurchase(skuID);
            
                if (purchase != null && activity.verifyPurchase(purchase)) 
                {
                	activity.selectedProductIndex = i+1;
                	// A purchase whose token matches pendingPurchase was already sent, so the scan
                	// moves on. selectedProductIndex has still been overwritten above.
                	if(activity.pendingPurchase != null && activity.pendingPurchase.getToken().equals(purchase.getToken())) {
						continue;
                	}
                	else {
                    	activity.pendingPurchase = purchase;
                    	// Reports this purchase with 4 and 1. Returning here limits each scan to
                    	// one purchase.
                    	Natives.PurchaseCB(4, 1, activity.selectedProductIndex, purchase.getSignature(), purchase.getOriginalJson());
                        return;
                	}
                }
            }

            // Nothing new was found, so the flow ends and native code receives 4 with -1 for both
            // status and index.
            activity.purchaseInProgress = false;
        	Natives.PurchaseCB(4, -1, -1, null, null);
            
        }
    }

}
