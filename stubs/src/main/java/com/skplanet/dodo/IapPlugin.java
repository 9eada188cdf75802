// Stand-in for SK Planet's T-store in-app purchase plugin, which no registry serves: a payment request is
// answered on the main thread, cancelled unless a test's own call (payNextRequest) makes it paid.
package com.skplanet.dodo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class IapPlugin {
	public interface RequestCallback {
		void onError(String identifier, String code, String message);

		void onResponse(IapResponse response);
	}

	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static boolean payNext = false;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static IapPlugin getPlugin(Context context) {
		return new IapPlugin();
	}

	/** The next payment request is paid instead of cancelled. */
	public static void payNextRequest() {
		payNext = true;
	}

	/** @return the request's id */
	public String sendPaymentRequest(final String appId, final String productId, final RequestCallback callback) {
		final String id = UUID.randomUUID().toString();
		final boolean paid = payNext;
		payNext = false;
		requests.add(appId + " " + productId);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callback.onResponse(new IapResponse("{\"result\":{\"code\":\"0000\",\"message\":\"ok\",\"txid\":\"TX" + id.substring(0, 8)
							+ "\",\"receipt\":\"receipt-" + id + "\",\"product\":[{\"id\":\"" + productId + "\"}]}}"));
				} else {
					callback.onError(id, "9100", "user canceled");
				}
			}
		});
		return id;
	}
}
