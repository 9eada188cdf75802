/*
 * Handles the end of a consumption started by consumePurchase. A failed result is only logged.
 * While a purchase flow is active, it restarts the owned-items query so the next purchase not yet
 * reported can be passed to native code.
 */
package com.callalin.mapleliven.gp.Eng_NT;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.OnConsumeFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class ConsumeFinishedListener implements OnConsumeFinishedListener 
{
	final MapleLiveActivity_G_Eng_NT activity;
	
	ConsumeFinishedListener(MapleLiveActivity_G_Eng_NT activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) 
	{
		// Results that arrive after the helper is gone are ignored, and so is the re-query below.
		if (activity.iabHelper == null) return;

		if (result.isSuccess()) 
		{
			// do nothing
		} 
		else 
		{
			activity.logError("Error whoile consuming: " + result);
		}
		
		if(activity.purchaseInProgress) 
		{
			// Mode 0 sends the result to QueryInventoryListener's owned-purchase scan, so each
			// finished consumption starts a new search for owned items that remain.
			activity.queryMode = 0;
			activity.iabHelper.queryInventoryAsync(activity.queryInventoryListener);
		}
		
		if (Natives.GetIsCheat())
			Log.d(MapleLiveActivity_G_Eng_NT.INAPP_LOG_TAG, "End consumption flow.");
	}    	
}
