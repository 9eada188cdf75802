package kr.co.callalin.npaccount;

import android.app.Activity;

import com.google.gson.Gson;

import kr.co.callalin.npaccount.resultset.NPResult;

/** Gideros: the ending banner's clicks, failure, dismissal and the player's quit; a click keeps the banner for dismissEndingBanner. */
class GiderosEndingBannerCallback implements NPAccount.NPEndingBannerListener {
	private final int callbackId;

	GiderosEndingBannerCallback(int callbackId) {
		this.callbackId = callbackId;
	}

	@Override
	public void onBannerClick(Activity activity, String url) {
		NPAForGideros.endingBannerActivity = activity;
		NPAForGideros.onNPAEndingBannerClick(url, callbackId);
	}

	@Override
	public void onFailed(NPResult result) {
		NPAForGideros.onNPAEndingBannerFailed(new Gson().toJson(result), callbackId);
	}

	@Override
	public void onDismissBanner() {
		NPAForGideros.onNPAEndingBannerDismiss(callbackId);
	}

	@Override
	public void onExit(Activity activity) {
		NPAForGideros.onNPAEndingBannerExit(callbackId);
	}
}
