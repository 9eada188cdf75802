/*
 * Handles the result of a user info request. On success it copies npsn, npToken and npaCode into
 * the activity as strings; on code 5001 it clears all three. Every path then sends device info and
 * the raw code and text to native code. Unlike ConnectionCheckListener, success copies the
 * credentials without checking a relogin flag.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;

class UserInfoListener implements NPListener {
	final MapleLive liveActivity;
	
	UserInfoListener( MapleLive activity ){
		liveActivity=activity;
	}

	@Override 
	public void onResult(NPResult result) {
		if( Natives.GetIsCheat() )Log.v("MapleLive", "NPA GetUserInfo  onResult");

		  // The cast assumes an NPUserInfoResult; any other result type throws ClassCastException.
		  NPUserInfoResult resultSet = (NPUserInfoResult) result;
		  int errCode = resultSet.errorCode;
		  String errText = resultSet.errorText;


			if( Natives.GetIsCheat() )Log.d("MapleLive", "NPA errCode : "+errCode + "  result.errorCode : "+result.errorCode + "  logintype : "+liveActivity.account.getLoginType());
			if( Natives.GetIsCheat() )Log.v("MapleLive", "NPA GetUserInfo  " + resultSet.toString());

			if (errCode == 0) {
				if( result.errorCode == 0 ){
					// String.valueOf turns each value into text, e.g. a numeric npsn of 12345
					// becomes "12345".
					liveActivity.NPSN = 			String.valueOf( resultSet.result.npsn );
					liveActivity.NPToken = 		String.valueOf( resultSet.result.npToken );
					liveActivity.setNpaCode(		String.valueOf( resultSet.result.npaCode ) );
					if( Natives.GetIsCheat() )Log.d("MapleLive", "npsn : "+liveActivity.NPSN + "  logintype : "+liveActivity.account.getLoginType());
				}
				else if( result.errorCode == 5001 ){
					liveActivity.NPSN = "";
					liveActivity.NPToken = "";
					liveActivity.setNpaCode("");
					if( Natives.GetIsCheat() )Log.d("MapleLive", "npsn : "+liveActivity.NPSN + "  nptoken : "+liveActivity.NPToken + "  logintype : "+liveActivity.account.getLoginType());
				}
			} else if(errCode == 5001){
				if( Natives.GetIsCheat() )Log.v("MapleLive", " errCode : 5001 신규유저임??");
				liveActivity.NPSN = "";
				liveActivity.NPToken = "";
				liveActivity.setNpaCode("");
				if( Natives.GetIsCheat() )Log.d("MapleLive", "npsn : "+liveActivity.NPSN + "  nptoken : "+liveActivity.NPToken + "  logintype : "+liveActivity.account.getLoginType());
			}
			else{
				if( Natives.GetIsCheat() )Log.v("MapleLive", "GetUserInfo ");
				if( liveActivity.account.isAuthCrashError(result.errorCode) ){
				}
			}

		// Runs on every path, so native code always receives updated device info before NPACB
		// reports the result.
		Natives.SetDeviceInfo( liveActivity.GetDeviceInfo() );

		Natives.NPACB( liveActivity.account.getLoginType() , errCode,  errText);
	}

};
