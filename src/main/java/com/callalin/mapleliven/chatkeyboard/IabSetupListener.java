/*
 * Setup-finished callback for the billing helper of MapleLiveActivity_G. It returns early on
 * failure or a null iabHelper, and does nothing more on success.
 */
package com.callalin.mapleliven.chatkeyboard;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;

class IabSetupListener implements IabHelper.OnIabSetupFinishedListener
{
	final MapleLiveActivity_G activity;
	IabSetupListener(MapleLiveActivity_G activity)
	{
		this.activity = activity;
	}
	
	public void onIabSetupFinished(IabResult result) {
		if(!result.isSuccess() || this.activity.iabHelper == null) return;
	}
}
