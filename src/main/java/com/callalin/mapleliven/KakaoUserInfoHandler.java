/*
 * Stores the Kakao user profile into the activity's four kakaoUserInfo slots, pushes refreshed
 * device info to the native layer and sets m_nIskakaoLoginState to 1; an error sets it to 2. The
 * static m_bIsKakaoCallUserType decides whether the native side gets a callback. On success that
 * happens only when it is 1, and it is then reset to 0 so later profile loads stay silent.
 */
package com.callalin.mapleliven;

import android.content.Context;
import android.util.Log;

import com.kakao.api.KakaoResponseHandler;
import com.callalin.skyproject.jni.Natives;

import org.json.JSONObject;

class KakaoUserInfoHandler extends KakaoResponseHandler{
	final MapleLive activity;
	KakaoUserInfoHandler(MapleLive ma , Context _context ) {
		super(_context);
		activity = ma;
	}

	@Override
	public void onComplete(int respCode, int errorCode, JSONObject userProfileBody) {
		if ( Natives.GetIsCheat())
		{
			Log.v("MapleLive", "kakaoLoadUserInfo userId" + userProfileBody.optString("user_id"));
			Log.v("MapleLive", "kakaoLoadUserInfo nickname" + userProfileBody.optString("nickname"));
			Log.v("MapleLive", "kakaoLoadUserInfo profile_image_url" + userProfileBody.optString("profile_image_url"));
			Log.v("MapleLive", "kakaoLoadUserInfo talk user id : " + userProfileBody.optString("hashed_talk_user_id"));
		}
		activity.kakaoUserInfo[0] = userProfileBody.optString("user_id");
		activity.kakaoUserInfo[1] = userProfileBody.optString("nickname");
		activity.kakaoUserInfo[2] = userProfileBody.optString("profile_image_url");
		activity.kakaoUserInfo[3] = userProfileBody.optString("hashed_talk_user_id");
		// Device info is rebuilt after the slots are filled, so it carries the new profile values.
		Natives.SetDeviceInfo(activity.GetDeviceInfo());
		MapleLive.m_nIskakaoLoginState = 1;

		if (MapleLive.m_bIsKakaoCallUserType == 1){
			Natives.kakaoLoginResult(true);
			MapleLive.m_bIsKakaoCallUserType = 0;
		}
			
	}

	@Override
	public void onError(int respCode, int errorCode, JSONObject errorBody) {
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "kakaoLoadUserInfo Error");
		MapleLive.m_nIskakaoLoginState = 2;
		// On error any nonzero call type triggers the native failure callback, and the call type
		// is not reset here.
		if (MapleLive.m_bIsKakaoCallUserType != 0)
			Natives.GetkakaoLocalInfoResult(false);
	}
}
