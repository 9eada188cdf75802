/*
 * Handles the response to a login call. An error tells native code the login failed. On completion
 * it sets the user-type flag to 1, calls localUser, clears the NPA credentials and sends fresh
 * device info. Both paths reset MapleLive.m_bIskakaoLogin to false.
 */
package com.callalin.mapleliven;

import android.content.Context;
import android.util.Log;

import com.kakao.api.KakaoResponseHandler;
import com.callalin.skyproject.jni.Natives;

import org.json.JSONObject;

class KakaoLoginHandler extends KakaoResponseHandler{
	final MapleLive liveActivity;
	KakaoLoginHandler( MapleLive activity, Context context ){
		super(context);
		liveActivity=activity;
	}
	@Override
	public void onStart(){
		// Calls the superclass first, so its start handling runs before the log.
		super.onStart();
		if( Natives.GetIsCheat() ){
		 Log.v("MapleLive", "loginActive onStart");
		}
	}
	@Override
    public void onError(int httpStatus, int kakaoStatus, JSONObject obj){
		if( Natives.GetIsCheat() ){
			Log.v("MapleLive", "Login Error"+obj.toString());
		}
		// Native code is told first, then the login-in-progress flag is cleared.
		Natives.kakaoLoginResult(false);
		MapleLive.m_bIskakaoLogin=false;
	
    }
	@Override
	public void onComplete(int httpStatus, int kakaoStatus, JSONObject obj){
		if( Natives.GetIsCheat() ){
			Log.v("MapleLive", "kakao LoginResponse Complete, httpStatus : "+httpStatus+"   kakaoStatus  : "+kakaoStatus);
		}
		
		// Set before localUser runs.
		MapleLive.m_bIsKakaoCallUserType= 1;
		liveActivity.localUser();
		
		// The credentials are emptied so the device info sent next carries blank NPA values.
		liveActivity.NPSN = "";
		liveActivity.NPToken = "";
		liveActivity.setNpaCode("");
		Natives.SetDeviceInfo(liveActivity.GetDeviceInfo());
		MapleLive.m_bIskakaoLogin=false;
		
		
	}
	
}
