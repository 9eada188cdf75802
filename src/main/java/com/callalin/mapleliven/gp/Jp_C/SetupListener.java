package com.callalin.mapleliven.gp.Jp_C;

import com.callalin.mapleliven.gp.util.IabHelper.OnIabSetupFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;

/**
 * Receives the asynchronous setup result for the activity's billing helper, which onCreate starts,
 * and checks for success together with the helper still being set.
 */
class SetupListener implements OnIabSetupFinishedListener
{
	final MapleLiveActivity_G_Jp_C	activity;
	SetupListener( final MapleLiveActivity_G_Jp_C activity )
	{
		this.activity = activity;
	}
	public void onIabSetupFinished( IabResult result )
    {
		if( result.isSuccess() && activity.iabHelper != null )
		{
        }
		else
		{
		}
	}
}
