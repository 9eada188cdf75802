package com.callalin.mapleliven.iap;

import android.app.Activity;
import android.os.Handler;

import com.skplanet.dodo.IapPlugin;

/**
 * The T-store payment of one activity: it sends the request to SK Planet's plugin and keeps what its
 * callback (PurchaseCallback) and the UI handler (PaymentHandler) need.
 */
class PaymentFragment
{
	final Handler uiHandler = new PaymentHandler(this);
	String transactionId;
	int purchaseIndex;
	private final IapPlugin plugin;

	PaymentFragment(Activity activity)
	{
		plugin = IapPlugin.getPlugin(activity);
	}

	void requestPayment(String appId, String productId)
	{
		transactionId = plugin.sendPaymentRequest(appId, productId, new PurchaseCallback(this));
	}
}
