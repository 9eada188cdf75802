/*
 * Marks billing as ready when IabHelper setup succeeds and the helper is still set;
 * RequestProductPrices depends on this flag. A failed setup leaves inappSetupDone false and
 * reports nothing.
 */
package jp.co.callalin.pkt;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.OnIabSetupFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.skyproject.jni.Natives;

class SetupListener implements OnIabSetupFinishedListener {
	final MapleLiveActivity_GP_Jp activity;

	SetupListener(MapleLiveActivity_GP_Jp newActivity) {
		super();
		activity = newActivity;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			if (activity.iabHelper != null) {
				if(Natives.GetIsCheat())
					Log.d(MapleLiveActivity_GP_Jp.inappLogTag, "Setup finished : bIsInappSetup = true");
				activity.inappSetupDone = true;
			}
		}
	}
}
