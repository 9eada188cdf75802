/*
 * Handles the end of the asynchronous consume that the activity's consumePurchase starts. It logs
 * a failure. While a purchase flow is still marked in progress, it re-queries owned purchases in
 * queryMode 0, so the next unconsumed purchase gets reported.
 */
package jp.co.callalin.pkt_CD;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	final MapleLiveActivity_GP_Jp_CD activity;
	
	ConsumeFinishedListener(MapleLiveActivity_GP_Jp_CD act)
	{
		activity = act;
	}
	
	public void onConsumeFinished(Purchase purchase, IabResult result) {
    	// A null helper means there is nothing to query, so the callback does nothing.
    	if(activity.helper == null){
    		return;
    	}
    	
        if (!result.isSuccess()) {
        	activity.logError("Error whoile consuming: " + result);
        }
        
        if(activity.purchaseInProgress)
		{
        	activity.queryMode=0;
        	activity.helper.queryInventoryAsync(activity.inventoryListener);
		}
        
        if(Natives.GetIsCheat()){Log.d(MapleLiveActivity_GP_Jp_CD.INAPP_LOG_TAG, "End consumption flow.");}

    }
};
