package com.quanemex.pocketmaplestory_CT;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.OnConsumeFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

/**
 * Ends a consume call. While a purchase flow is still open it queries owned items again, so the
 * next unreported purchase gets passed on.
 */
class ConsumeFinishedListener implements OnConsumeFinishedListener {
	final MapleLiveActivity_GP_Ti_CT activity;
	
	ConsumeFinishedListener(MapleLiveActivity_GP_Ti_CT paramMainActivity) {
		activity = paramMainActivity;
	}
	
	public void onConsumeFinished(Purchase paramPurchase, IabResult paramIabResult) {
		if( activity.iabHelper == null ) { }
		else {
			if( paramIabResult.isSuccess() ) { }
			else { activity.logError("Error whoile consuming: " + paramIabResult);	}
			
			if( activity.purchaseInProgress ) {
				// Mode 0 makes the inventory listener walk owned purchases, not prices.
				activity.queryMode = 0;
				
				activity.iabHelper.queryInventoryAsync(activity.queryListener);
			}
			
			if(Natives.GetIsCheat()) { Log.d("MapleLive_inapp", "End consumption flow."); }
		}
	}
}
