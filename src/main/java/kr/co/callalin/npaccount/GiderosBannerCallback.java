package kr.co.callalin.npaccount;

import android.app.Activity;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.resultset.NPResult;

/** Gideros: the banners' clicks (keeping the banner screen for dismissBanner), failure and dismissal. */
class GiderosBannerCallback implements NPAccount.NPBannerListener {
	private final int callbackId;

	GiderosBannerCallback(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void onBannerClick(Activity activity, String url) {
		NPAForGideros.bannerActivity = activity;
		NPAForGideros.onNPABannerClick(url, callbackId);
	}

	@Override
	public void onFailed(NPResult result) {
		NPAForGideros.onNPABannerFailed(new Gson().toJson(result), callbackId);
	}

	@Override
	public void onDismissBanner() {
		NPAForGideros.onNPABannerDismiss(callbackId);
	}
}
