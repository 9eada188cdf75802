/*
 * Closes the app when the user exits from the ending banner; the click, failure and dismiss
 * callbacks are left empty.
 */
package com.callalin.mapleliven;

import android.app.Activity;

import kr.co.callalin.npaccount.NPAccount.NPEndingBannerListener;
import kr.co.callalin.npaccount.resultset.NPResult;

class EndingBannerListener implements NPEndingBannerListener {
	final MapleLive liveActivity;
	EndingBannerListener(MapleLive activity){
		liveActivity=activity;
	}
	
	@Override
	public void onExit(Activity activity) {
		
		// Finishes the static MapleLive.mActivity rather than the stored liveActivity or the
		// activity passed in.
		MapleLive.mActivity.finish();
	}
	
	@Override 
	public void onBannerClick(Activity act, String url) {}
	@Override 
	public void onFailed(NPResult result) {}
	@Override 
	public void onDismissBanner() {}
	
};
