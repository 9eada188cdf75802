/*
 * Setup-finished callback for the billing helper of MapleLiveActivity_GP_Jp_T. It returns at once
 * on failure or when iabHelper is null, and takes no further action on success either.
 */
package com.callalin.mapleliven.chatkeyboard;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;

class GpJpSetupListener implements IabHelper.OnIabSetupFinishedListener
{
	final MapleLiveActivity_GP_Jp_T activity;
	GpJpSetupListener(MapleLiveActivity_GP_Jp_T activity)
	{
		this.activity = activity;
	}
	
	public void onIabSetupFinished(IabResult result) {
		if(!result.isSuccess() || this.activity.iabHelper == null) return;
	}
}
