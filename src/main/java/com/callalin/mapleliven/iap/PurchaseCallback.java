/*
 * Receives the result of an item purchase request from IapPlugin, posts debug text to
 * fragment.uiHandler, and reports the outcome to native code through Natives.PurchaseCB. Success
 * passes 1, the matched product index, the txid and the receipt. Every failure passes 3, -1 and a
 * fixed failure message. There are four failure paths: onError, a null or empty response, content
 * the converter cannot parse, and a result code other than "0000".
 */
package com.callalin.mapleliven.iap;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;
import com.skplanet.dev.guide.helper.ConverterFactory;
import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dev.guide.pdu.Response.Product;
import com.skplanet.dodo.IapPlugin.RequestCallback;
import com.skplanet.dodo.IapResponse;

/**
 * Callback that is called back as a result of a request for ordering a item.
 *
 */
class PurchaseCallback implements RequestCallback {

	final PaymentFragment fragment;

	PurchaseCallback(PaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(String identifier, String code, String msg) {

			fragment.uiHandler
					.obtainMessage(100, "onError() identifier:"
							+ identifier + " code:" + code + " msg:" + msg).sendToTarget();
		
			// Unlike the failure paths in onResponse, which pass null here, onError passes
			// fragment.transactionId as the last argument.
			Natives.PurchaseCB(3, 0, -1, "결제에 실패 하였습니다.", fragment.transactionId);
	}

	@Override
	public void onResponse(IapResponse response) {

		MapleLiveActivity_T.logDebug("Resp Data : " + response);

		// A null response and a zero-length body are both handled as the "response data is null"
		// failure below.
		if(response != null && response.getContentLength() > 0){
			Response resp = ConverterFactory.getConverter().fromJson(response.getContentToString());

			if (resp != null) {
				// If parsing is successful.

				StringBuffer builder = new StringBuffer();
				builder.append("onResponse() " +"\n");
				builder.append("From:" + response.getContentToString()).append("\n");
				builder.append("To:" + resp.toString());

				// for debugging
				fragment.uiHandler.obtainMessage(100, builder.toString()).sendToTarget();

				// Only the exact code "0000" counts as success. Any other code, including an empty
				// one, takes the failure branch.
				if (resp.result.code.equals("0000")) {

					if(Natives.GetIsCheat())
					{
						Log.v("MapleLive", "성공");
					}
					 // 상품별 구분 ID
					for (Product p : resp.result.product) {
						for (int i = 0; i < MapleLiveActivity_T.PID.length; i++) {
							if (p.id.equals(MapleLiveActivity_T.PID[i])) {
								// purchaseIndex is the 1-based position of the product id in PID,
								// so an id equal to PID[2] gives 3. With several products the last
								// one that matches wins, and if no id matches, purchaseIndex keeps
								// whatever value it held before.
								fragment.purchaseIndex = i + 1;
								break;
							}
						}
					}
					 Natives.PurchaseCB(1, 0, fragment.purchaseIndex, resp.result.txid, resp.result.receipt);
					
				} else {
					// If failed
					fragment.uiHandler.obtainMessage(200, "Failed to request to purchase a item").sendToTarget();

					if(Natives.GetIsCheat())
					{
						Log.v("MapleLive", "exit 3");
					}

					Natives.PurchaseCB(3, 0, -1, "결제에 실패 하였습니다.", null);
				}
			} else {
				// If parsing failed.
				fragment.uiHandler.obtainMessage(100, "onResponse() invalid response data").sendToTarget();

				if(Natives.GetIsCheat())
				{
					Log.v("MapleLive", "exit 2");
				}

				Natives.PurchaseCB(3, 0, -1, "결제에 실패 하였습니다.", null);
			}
		}else{
			// If response data is null.

			fragment.uiHandler.obtainMessage(100, "onResponse() response data is null").sendToTarget();

			if(Natives.GetIsCheat())
			{
				Log.v("MapleLive", "exit 1");
			}

			Natives.PurchaseCB(3, 0, -1, "결제에 실패 하였습니다.", null);
		}

	}
}
