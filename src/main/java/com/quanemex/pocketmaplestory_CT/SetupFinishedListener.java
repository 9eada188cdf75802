package com.quanemex.pocketmaplestory_CT;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.OnIabSetupFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.skyproject.jni.Natives;

class SetupFinishedListener implements OnIabSetupFinishedListener {
	final MapleLiveActivity_GP_Ti_CT activity;
	
	SetupFinishedListener(MapleLiveActivity_GP_Ti_CT paramMainActivity) {
		activity = paramMainActivity;
	}
	
	/**
	 * Only a successful setup with the helper still present enables store queries. Otherwise
	 * setupDone stays false and prices stay placeholders.
	 */
	public void onIabSetupFinished(IabResult paramIabResult) {
		if ((paramIabResult.isSuccess()) && (activity.iabHelper != null)) {
			if(Natives.GetIsCheat()) { Log.d("MapleLive_inapp",  "Setup finished : bIsInappSetup = true"); };
			
			activity.setupDone = true;
		}
	}
}
