// Stand-in for Google Play's billing service and its purchase screen, which are not on this machine: a
// Service whose binder implements IInAppBillingService, registered with Robolectric for the billing
// intent. It answers unpaid: nothing is owned and a purchase is cancelled, unless a test's own call
// (setPrice, payNextPurchase, own) says otherwise.
package com.android.vending.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayBillingService extends Service {
	private static final int OK = 0;
	private static final int USER_CANCELED = 1;
	private static final int ITEM_ALREADY_OWNED = 7;
	private static final int ITEM_NOT_OWNED = 8;

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private static final Map<String, String> prices = new LinkedHashMap<String, String>();
	/** Owned purchases by token: {sku, purchase JSON, signature}. */
	private static final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();
	private static boolean payNext = false;
	private static String pendingSku;
	private static String pendingPayload;
	private static Application application;

	private static final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
		@Override
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			calls.add("isBillingSupported " + type);
			return apiVersion >= 3 ? OK : 3;
		}

		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			calls.add("getSkuDetails " + skusBundle.getStringArrayList("ITEM_ID_LIST"));
			ArrayList<String> details = new ArrayList<String>();
			synchronized (prices) {
				for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
					if (prices.containsKey(sku)) {
						details.add(json("productId", sku, "type", type, "price", prices.get(sku), "title", sku));
					}
				}
			}
			Bundle answer = response(OK);
			answer.putStringArrayList("DETAILS_LIST", details);
			return answer;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
			calls.add("getBuyIntent " + sku);
			synchronized (owned) {
				for (String[] purchase : owned.values()) {
					if (purchase[0].equals(sku)) {
						return response(ITEM_ALREADY_OWNED);
					}
				}
			}
			pendingSku = sku;
			pendingPayload = payload;
			Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
			Bundle answer = response(OK);
			answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(application, 0, screen, PendingIntent.FLAG_IMMUTABLE));
			return answer;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			calls.add("getPurchases");
			ArrayList<String> skus = new ArrayList<String>();
			ArrayList<String> data = new ArrayList<String>();
			ArrayList<String> signatures = new ArrayList<String>();
			synchronized (owned) {
				for (String[] purchase : owned.values()) {
					skus.add(purchase[0]);
					data.add(purchase[1]);
					signatures.add(purchase[2]);
				}
			}
			Bundle answer = response(OK);
			answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
			answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return answer;
		}

		@Override
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			calls.add("consumePurchase " + purchaseToken);
			return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** Makes the service answer the billing intent of this application, with nothing sold yet. */
	public static void register(Application app) {
		application = app;
		calls.clear();
		prices.clear();
		owned.clear();
		payNext = false;
		pendingSku = null;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("com.android.vending", PlayBillingService.class.getName()), new PlayBillingService().onBind(intent));
	}

	public static void setPrice(String sku, String price) {
		prices.put(sku, price);
	}

	/** The next purchase screen is paid instead of cancelled. */
	public static void payNextPurchase() {
		payNext = true;
	}

	/** An item bought earlier and not consumed. */
	public static String own(String sku) {
		return addPurchase(sku, "");
	}

	/**
	 * The user's answer on the purchase screen the host opened last: the host's onActivityResult gets
	 * the purchase when it was paid for, else a cancellation.
	 */
	public static void answerPurchaseScreen(Activity host) {
		ShadowActivity.IntentSenderRequest request = shadowOf(host).getLastIntentSenderRequest();
		Intent data = new Intent();
		int resultCode;
		if (payNext) {
			payNext = false;
			String token = addPurchase(pendingSku, pendingPayload);
			String[] purchase = owned.get(token);
			data.putExtra("RESPONSE_CODE", OK).putExtra("INAPP_PURCHASE_DATA", purchase[1])
					.putExtra("INAPP_DATA_SIGNATURE", purchase[2]);
			resultCode = Activity.RESULT_OK;
		} else {
			data.putExtra("RESPONSE_CODE", USER_CANCELED);
			resultCode = Activity.RESULT_CANCELED;
		}
		shadowOf(host).callOnActivityResult(request.requestCode, resultCode, data);
	}

	private static String addPurchase(String sku, String payload) {
		String token = UUID.randomUUID().toString();
		String data = json("orderId", "GPA." + token.substring(0, 8), "packageName", application.getPackageName(),
				"productId", sku, "purchaseTime", String.valueOf(System.currentTimeMillis()), "purchaseState", "0",
				"developerPayload", payload, "purchaseToken", token);
		owned.put(token, new String[] { sku, data, "signature-of-" + token });
		return token;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	private static String json(String... kv) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < kv.length; i += 2) {
				o.put(kv[i], kv[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o.toString();
	}
}
