/*
 * Handles the result of the terms screen. It clears the activity's terms-view flag and reports
 * agreement to native code through Natives.SetTermsAgree.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPResult;

class TermsListener implements NPListener {
	final MapleLive liveActivity;
	TermsListener( MapleLive activity ){
		liveActivity=activity;
	}
	
	@Override 
	public void onResult(NPResult result) {
		if( Natives.GetIsCheat() ) {
			Log.d("MapleLive", "npaTermsListener onResult");
			if (result != null)
				Log.d("MapleLive", "  result code : " + result.errorCode + " text : " + result.errorText + " detail : " + result.errorDetail);
		}

		// Both branches clear m_bIsShowTermsView. Success reports true with code 0 and no text;
		// any other code reports false with the result's code and text.
		if (result.errorCode == 0) {
			liveActivity.m_bIsShowTermsView = false;
			Natives.SetTermsAgree(true, 0, null);
			if( Natives.GetIsCheat() )Log.d("MapleLive", "npaTermsListener Success");
		} else {
			liveActivity.m_bIsShowTermsView = false;
			Natives.SetTermsAgree(false,  result.errorCode,  result.errorText);
			if( Natives.GetIsCheat() )Log.d("MapleLive", "npaTermsListener fail");
		}
		
	}
	
};
