/*
 * Handles the NPAccount login result. Success initialises push registration through
 * account.gcmInit and then asks the activity for user info, and code 1202 opens the view that
 * resolves an already-logged-in user. Every other code, including withdrawal-in-progress and
 * 10011, goes to Natives.NPACB with the account's login type, the code and the error text, so the
 * native layer decides how to react.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

class NPLoginListener implements NPListener{
	final MapleLive activity;
	NPLoginListener(MapleLive ma ) {
		activity = ma;
	}

	@Override
	public void onResult(NPResult result) {
		Log.d("MapleLive", "NPListener : errorCode = " + result.errorCode);
		if ( Natives.GetIsCheat()) {
			Log.d("MapleLive", "npaLoginListener onResult");
			if (result != null) {
				Log.d("MapleLive", "  result code : " + result.errorCode + " text : " + result.errorText + " detail : " + result.errorDetail);
			}
		}
		
		if (result.errorCode == 0) {
			if ( Natives.GetIsCheat())
				Log.d("MapleLive", "Login Success");

			activity.account.gcmInit(MapleLive.mActivity , "YOUR_GCM_SENDER_ID");

			activity.GetUserInfo();
		}
		else if (result.errorCode == 1202) {
			activity.OpenNPAresolveAlreadyLoginedUserView();
		}
		// 탈퇴처리중
		else if (result.errorCode == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER) {
			if ( Natives.GetIsCheat())
				Log.v("MapleLive", "NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER");
			Natives.NPACB( activity.account.getLoginType() , result.errorCode, result.errorText);
		}
		else if (result.errorCode == 10011) {
			Natives.NPACB( activity.account.getLoginType() , result.errorCode, result.errorText);
		} else {
			if ( Natives.GetIsCheat())
				Log.v("MapleLive", " login Error : " + result.errorCode);
			
			if ( Natives.GetIsCheat())
				Log.d("MapleLive", "Login Fail : " + activity.account.getLoginType());
			Natives.NPACB( activity.account.getLoginType() , result.errorCode, result.errorText);

		}
	}

}
