/*
 * Handles the Kakao unregister reply and reports through kakaoLogoutUnregister(success, recovery).
 * When the static m_bIskakaoRecovery flag is set, success reports recovery and clears that flag
 * but keeps login state and user info. Otherwise success clears login state and the four user info
 * slots as a logout does, refreshes device info, and reports non-recovery. Errors report (false,
 * false) and leave the recovery flag unchanged.
 */
package com.callalin.mapleliven;

import android.content.Context;
import android.util.Log;

import com.kakao.api.KakaoResponseHandler;
import com.callalin.skyproject.jni.Natives;

import org.json.JSONObject;

class KakaoUnregisterHandler extends KakaoResponseHandler{
	final MapleLive activity;
	KakaoUnregisterHandler(MapleLive ma , Context _context ) {
		super(_context);
		activity = ma;
	}

	@Override
	public void onComplete(int respCode, int kakaoAppErrCode, JSONObject body) {
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "kakaoUnregister Success");
		if (MapleLive.m_bIskakaoRecovery)
		{
			if ( Natives.GetIsCheat())
				Log.v("MapleLive", "kakaoUnregister Success recovery");
			Natives.kakaoLogoutUnregister(true, true);
			MapleLive.m_bIskakaoRecovery = false;
		} 
		else
		{
			if ( Natives.GetIsCheat())
				Log.v("MapleLive", "kakaoUnregister Success not recovery");
			MapleLive.m_nIskakaoLoginState = 0;
			MapleLive.m_bIskakaoLogin = false;
			activity.kakaoUserInfo[0] = "";
			activity.kakaoUserInfo[1] = "";
			activity.kakaoUserInfo[2] = "";
			activity.kakaoUserInfo[3] = "";
			Natives.SetDeviceInfo(activity.GetDeviceInfo());

			Natives.kakaoLogoutUnregister(true, false);
		}
	}

	@Override
	public void onError(int respCode, int kakaoAppErrCode, JSONObject errorBody) {
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "kakaoUnregister error");
		Natives.kakaoLogoutUnregister(false, false);
	}
}
