/*
 * Reacts when the billing helper finishes consuming a purchase: a failure is only logged, and
 * while m_bPurchaseInProgress is set it queries the inventory again so InventoryListener can
 * report the next owned purchase.
 */
package jp.co.callalin.maplelive.gp;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class ConsumeListener 	implements IabHelper.OnConsumeFinishedListener {
		

    private MapleLiveActivity_GP_Jp_CT activity;

	public ConsumeListener(MapleLiveActivity_GP_Jp_CT activity)
	{
		this.activity = activity;
	}

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        if (!(activity.billingHelper == null))
        {
            if (! result.isSuccess()) 
            {
                activity.logError("Error whoile consuming: " + result);
            }
            
            if(activity.m_bPurchaseInProgress)
            {

            	// Mode 0 selects the owned-purchase branch of InventoryListener, and the query
            	// runs even after a failed consume.
            	activity.m_iQueryMode = 0;
            	activity.billingHelper.queryInventoryAsync(activity.mInventoryListener);
            }
            if(Natives.GetIsCheat()) Log.d(MapleLiveActivity_GP_Jp_CT.LOG_TAG, "End consumption flow.");
        }
    }
}
