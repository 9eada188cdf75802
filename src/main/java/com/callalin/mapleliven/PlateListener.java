/*
 * Listens for plate action results. When request tag 7500 or 7501 succeeds, it tells native code
 * that an NPA relogin is needed. ConnectionCheckListener checks that flag before copying new
 * credentials.
 */
package com.callalin.mapleliven;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount.NPPlateListener;
import kr.co.callalin.npaccount.resultset.NPResult;

class PlateListener implements NPPlateListener {
	final MapleLive liveActivity;
	PlateListener(MapleLive liveActivity){
		this.liveActivity = liveActivity;
	}
	@Override
	public void onActionPerformedResult(NPResult result) {
		// Failed actions and all other tags are ignored, and this class never resets the flag to
		// false.
		if (result.requestTag == 7500){
			if(result.errorCode == 0)
				Natives.SetNpaNeedRelogin(true);
		}else if(result.requestTag == 7501) {
			if (result.errorCode == 0)
				Natives.SetNpaNeedRelogin(true);
		}
	}
}
