/*
 * Marks in-app billing as ready once IabHelper setup succeeds, which lets RequestProductPrices
 * query real prices. A failed setup leaves inappSetupDone false, so price requests keep sending
 * the placeholder list.
 */
package com.callalin.mapleliven.gp.Eng_NT;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.OnIabSetupFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.skyproject.jni.Natives;

class SetupFinishedListener implements OnIabSetupFinishedListener 
{
	final MapleLiveActivity_G_Eng_NT activity;
	
	SetupFinishedListener(MapleLiveActivity_G_Eng_NT activity)
	{
		this.activity = activity;
	}
	
    @Override
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess()) {
        	// Skipped if the helper is gone by the time setup finishes.
        	if (activity.iabHelper != null)
        	{
	    		if (Natives.GetIsCheat())
	    			Log.d(MapleLiveActivity_G_Eng_NT.INAPP_LOG_TAG, "Setup finished : bIsInappSetup = true");
	    		
	    		activity.inappSetupDone = true;
        	}
        } 
    }
}
