/*
 * Handles the result of an NPAccount account-link login. IsAccountLinkLogin is cleared on every
 * result and set again only for code 1202, which opens the view that resolves an already-logged-in
 * user. Code 0 and withdrawal-in-progress both return to the title, 10006 calls
 * SetNpaNeedRelogin(false), and any other code does nothing further.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

class NPAccountLinkListener implements NPListener {
	final MapleLive activity;
	NPAccountLinkListener(MapleLive ma ) {
		activity = ma;
	}

	@Override
	public void onResult(NPResult result) {
		Log.d("MapleLive", "Account Link NPListener : errorCode = " + result.errorCode);
		if ( Natives.GetIsCheat()) {
			Log.d("MapleLive", "npaLoginListener onResult");
			if (result != null) {
				Log.d("MapleLive", "  result code : " + result.errorCode + " text : " + result.errorText + " detail : " + result.errorDetail);
			}
		}

		// Clearing first means each branch below except 1202 leaves the flag false.
		activity.IsAccountLinkLogin = false;

		if (result.errorCode == 0) {
			Natives.MoveTitle();
		}
		else if( result.errorCode == 1202)
		{
			activity.IsAccountLinkLogin = true;
			activity.OpenNPAresolveAlreadyLoginedUserView();
		}
		else if ( result.errorCode == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER )
		{
			Natives.MoveTitle();
		}
		else if(result.errorCode == 10006 )
		{
			Natives.SetNpaNeedRelogin(false);
		}
	}

}
