/*
 * Receives the result of putting a coupon. It only logs the contract ID and coupon token, and only
 * when Natives.GetIsCheat() is true; nothing else is updated.
 */
package com.callalin.mapleliven;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import kr.co.callalin.npaccount.NPAccount.NPListener;
import kr.co.callalin.npaccount.resultset.NPPutCouponResult;
import kr.co.callalin.npaccount.resultset.NPPutCouponResultSet;
import kr.co.callalin.npaccount.resultset.NPResult;

class CouponListener implements NPListener {
	final MapleLive liveActivity;
	CouponListener(MapleLive liveActivity){
		this.liveActivity = liveActivity;
	}
	@Override
	public void onResult(NPResult result) {
		NPPutCouponResult queryResult = (NPPutCouponResult)result;
		// The nested result set holds the coupon info and token that are logged below.
		NPPutCouponResultSet couponResult = queryResult.result;
		if( Natives.GetIsCheat() ){
			Log.v("MapleLive", "   couponResult.cpInfo.contractID : "+couponResult.cpInfo.contractID);
			Log.v("MapleLive", "   couponResult.cpToken : "+couponResult.cpToken);
		}
		
	};
	
};
