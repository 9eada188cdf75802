/*
 * Reports a Kakao invite outcome to the native layer: success with code 0, or failure with the
 * Kakao app error code passed through unchanged.
 */
package com.callalin.mapleliven;

import android.content.Context;
import android.util.Log;

import com.kakao.api.KakaoResponseHandler;
import com.callalin.skyproject.jni.Natives;

import org.json.JSONObject;

class KakaoInviteHandler extends KakaoResponseHandler{
	final MapleLive activity;
	KakaoInviteHandler(MapleLive ma, Context _context ) {
		super(_context);
		activity = ma;
	}

	@Override
	public void onComplete(int respCode, int kakaoAppErrCode, JSONObject body) {
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "Invite Success");
		Natives.SetKakaoInviteResult(true,0);
	}

	@Override
	public void onError(int respCode, int kakaoAppErrCode, JSONObject errorBody) {
		
	
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "Invite Error msg : " + errorBody.optString("message"));
		Natives.SetKakaoInviteResult(false,kakaoAppErrCode);
		
	}
}
