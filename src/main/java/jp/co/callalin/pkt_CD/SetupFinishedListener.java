/*
 * Completes the asynchronous billing setup begun in the activity's onCreate. On success, and only
 * while the helper is non-null, it sets inappReady, so that RequestProductPrices queries the store
 * instead of reporting no prices.
 */
package jp.co.callalin.pkt_CD;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.skyproject.jni.Natives;

class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
	final MapleLiveActivity_GP_Jp_CD activity;
	
	SetupFinishedListener(MapleLiveActivity_GP_Jp_CD act)
	{
		activity = act;
	}
	
	public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess() && activity.helper != null) {

        	if(Natives.GetIsCheat()){Log.d(MapleLiveActivity_GP_Jp_CD.INAPP_LOG_TAG, "Setup finished : bIsInappSetup = true");}

            activity.inappReady=true;
        }

        }};
