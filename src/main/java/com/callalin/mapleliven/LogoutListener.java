/*
 * Handles the result of a logout request. On success it calls liveActivity.GetUserInfo; on failure
 * it passes the error code and text to native code.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

class LogoutListener implements NPListener {
	final MapleLive liveActivity;
	LogoutListener( MapleLive activity ){
		liveActivity=activity;
	}
	
	@Override 
	public void onResult(NPResult result) {
		if( Natives.GetIsCheat() ){
			Log.d("MapleLive", "npaLogoutListener onResult");
			// The null check applies only to this log line; the errorCode read below assumes a
			// non-null result.
			if (result != null)
				Log.d("MapleLive", "  result code : "+ result.errorCode+" text : "+result.errorText);
		}
		// On success no NPACB call is made here; reporting is left to the GetUserInfo call.
		if (result.errorCode == 0) {	
			if( Natives.GetIsCheat() )Log.d("MapleLive", "LogOut Success");
			liveActivity.GetUserInfo();
		} else {
			if( Natives.GetIsCheat() )Log.d("MapleLive", "LogOut Fail");
			Natives.NPACB(liveActivity.account.getLoginType() , result.errorCode,  result.errorText);
		}
	}
	
};
