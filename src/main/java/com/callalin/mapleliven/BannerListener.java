/*
 * Receives banner callbacks and reports their outcome to native code through Natives.NPACB, along
 * with the activity account's current login type. A failure is reported as -1 and a dismissal as
 * 0; a click only logs.
 */
package com.callalin.mapleliven;

import android.app.Activity;
import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount.NPBannerListener;
import kr.co.callalin.npaccount.resultset.NPResult;

class BannerListener implements NPBannerListener {
	final MapleLive liveActivity;
	BannerListener( MapleLive activity ){
		liveActivity=activity;
	}
	
	@Override 
	public void onBannerClick(Activity act, String url) {
		if( Natives.GetIsCheat() )Log.v("MapleLive", "npa onDismissBanner : ");
	}
	
	@Override 
	public void onFailed(NPResult result) {

		// Reports a fixed -1 with no text instead of result.errorCode, so native code sees every
		// banner failure the same way.
		Natives.NPACB(liveActivity.account.getLoginType() , -1,  null);
		if( Natives.GetIsCheat() )Log.v("MapleLive", "npa onFailed : "+result.errorText + "   errorcode : "+result.errorCode);
	}
	
	@Override 
	public void onDismissBanner() {
		if( Natives.GetIsCheat() )Log.v("MapleLive", "npa onDismissBanner : ");

		Natives.NPACB(liveActivity.account.getLoginType() , 0,  null);

	}
	
};
