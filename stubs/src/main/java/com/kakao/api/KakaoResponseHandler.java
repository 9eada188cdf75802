// Stand-in for the Kakao SDK (no registry serves it): the answer of a Kakao call, on the main thread.
package com.kakao.api;

import android.content.Context;

import org.json.JSONObject;

public abstract class KakaoResponseHandler {
	protected final Context context;

	public KakaoResponseHandler(Context context) {
		this.context = context;
	}

	public void onStart() {
	}

	public abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	public abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);
}
