/*
 * Handles messages that the purchase flow posts to this handler's thread. Codes 100 and 200 carry
 * debug text, which is logged only when Natives.GetIsCheat() is true. Code 101 carries a Response:
 * its txid and receipt are packed into JSON and passed to VerifyReceiptTask along with the
 * fragment. Any exception raised while handling a message is caught and logged under the same
 * flag.
 */
package com.callalin.mapleliven.iap;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.callalin.skyproject.jni.Natives;
import com.skplanet.dev.guide.pdu.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentHandler extends Handler {
	final PaymentFragment fragment;
	PaymentHandler(PaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		try{
		if (msg.what == 100) {
				if(Natives.GetIsCheat())
				{
					Log.v("MapleLive", "PaymentFragment 100 : " + (String) (msg.obj));
				}

		} else if (msg.what == 101) {
			// for verifying the receival data in a server
			Response resp = (Response) (msg.obj);

			JSONObject json = new JSONObject();

			// If a put throws, the JSON keeps only the fields added before the failure, and the
			// verification task still runs with that partial text.
			try {
				json.put("appid", "YOUR_APP_ID");
				json.put("txid", resp.result.txid);
				json.put("signdata", resp.result.receipt);
			} catch (JSONException e) {
				e.printStackTrace();

				if(Natives.GetIsCheat())
				{
					Log.v("MapleLive", "Failed while composing json data for verification receipt. : "+e.getMessage());
				}
			}

			new VerifyReceiptTask(fragment).execute(json.toString());
		} else if (msg.what == 200) {
			if(Natives.GetIsCheat())
			{
				Log.v("MapleLive", "PaymentFragment 200 : " + (String) (msg.obj));
			}
		}
		}
		catch (Exception e) {
			if(Natives.GetIsCheat())
			{
				Log.v("MapleLive", "mUiHandler err : "+e.getMessage());
			}
		} 
	}
}
