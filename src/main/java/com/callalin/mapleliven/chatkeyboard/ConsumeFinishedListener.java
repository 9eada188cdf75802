/*
 * Handles the end of a consume call for GpBillingActivity. A failed consume is only logged and the
 * flow goes on. While purchaseQueryPending is set, queryMode is switched to 0 and inventory is
 * queried again, so InventoryQueryListener either reports the next owned purchase or ends the
 * loop.
 */
package com.callalin.mapleliven.chatkeyboard;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
	final GpBillingActivity activity;
	ConsumeFinishedListener(GpBillingActivity activity)
	{
		this.activity = activity;
	}
	
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		if(this.activity.iabHelper == null) return;
		
		if (!result.isSuccess()) {
			this.activity.logError("Error whoile consuming: " + result);
		}
		
		// 발주 재조회
		if (this.activity.purchaseQueryPending) {
			this.activity.queryMode = 0;
			this.activity.iabHelper.queryInventoryAsync(this.activity.queryInventoryListener);
		}
		
		if (Natives.GetIsCheat()) {
			Log.d("MapleLive_inapp", "End consumption flow.");
		}
	}
}
