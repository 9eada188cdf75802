/*
 * Receives the NPAccount result callback and routes it: a zero error code, or one the account
 * treats as an auth-crash error, goes on to fetch user info through the shared MapleLive. Any
 * other code is passed to the native NPACB callback with the login type, code and text. Logging
 * happens only while Natives.GetIsCheat() is true.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

class NPResultListener
	implements NPAccount.NPListener
{
	final MapleLive live;

	NPResultListener(MapleLive liveParam)
	{
		live = liveParam;
	}

	@Override
	public void onResult(NPResult result) {
		if (Natives.GetIsCheat()) {
			Log.d("MapleLive", "npaunregisterListener onResult");
			if (result != null) {
				Log.d("MapleLive", "  result code : " + result.errorCode + " text : " + result.errorText + " detail : " + result.errorDetail);
			}
		}

		if (result.errorCode == 0) {
			if (Natives.GetIsCheat()) {
				Log.v("MapleLive", "NPA unregister Success");
			}
			live.GetUserInfo();
		} else if (live.account.isAuthCrashError(result.errorCode)) {
			if (Natives.GetIsCheat()) {
				Log.v("MapleLive", "NPA unregister Success");
			}
			live.GetUserInfo();
		} else {
			if (Natives.GetIsCheat()) {
				Log.d("MapleLive", "Login Fail : " + live.account.getLoginType());
			}
			Natives.NPACB(live.account.getLoginType(), result.errorCode, result.errorText);
		}
	}
}
