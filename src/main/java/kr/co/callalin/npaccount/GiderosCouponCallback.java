package kr.co.callalin.npaccount;

/** Gideros: the result of the coupon screen, to onNPAPutCoupon. */
class GiderosCouponCallback extends GiderosResultCallback {

	GiderosCouponCallback(int callbackId) {
		super(callbackId);
	}

	@Override
	void send(String json, int callbackId) {
		NPAForGideros.onNPAPutCoupon(json, callbackId);
	}
}
