/*
 * Handles the Kakao logout reply. On success it resets the static login state and flag, reports
 * success to the native layer, blanks the four kakaoUserInfo slots and then pushes fresh device
 * info so the native side sees the cleared user. On error only the failure is reported, and local
 * state stays as it was.
 */
package com.callalin.mapleliven;

import android.content.Context;
import android.util.Log;

import com.kakao.api.KakaoResponseHandler;
import com.callalin.skyproject.jni.Natives;

import org.json.JSONObject;

class KakaoLogoutHandler extends KakaoResponseHandler{
	final MapleLive activity;
	KakaoLogoutHandler(MapleLive ma, Context _context) {
		super(_context);
		activity = ma;
	}

	@Override
	public void onComplete(int respCode, int errorCode, JSONObject body) {
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "kakaologout Success");
		MapleLive.m_nIskakaoLoginState = 0;
		MapleLive.m_bIskakaoLogin = false;

		Natives.kakaoLogoutResult(true);
		activity.kakaoUserInfo[0] = "";
		activity.kakaoUserInfo[1] = "";
		activity.kakaoUserInfo[2] = "";
		activity.kakaoUserInfo[3] = "";
		Natives.SetDeviceInfo(activity.GetDeviceInfo());
	}

	@Override
	public void onError(int respCode, int errorCode, JSONObject errorBody) {
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "kakaologout Error");
		
		Natives.kakaoLogoutResult(false);
	}
}
