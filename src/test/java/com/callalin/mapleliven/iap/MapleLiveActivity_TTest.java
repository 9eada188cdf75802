package com.callalin.mapleliven.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.ShadowNatives;
import com.skplanet.dodo.IapPlugin;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Family T (the T-store build): purchases through SK Planet's plugin. */
@RunWith(RobolectricTestRunner.class)
public class MapleLiveActivity_TTest {

	@Test
	public void purchaseIsCancelledUnlessPaidThenReportsTheReceipt() throws Exception {
		MapleLiveActivity_T activity = Engine.startGame(MapleLiveActivity_T.class).get();
		assertEquals(1, ShadowNatives.callsOf("nativeResume").size());
		assertEquals("T", activity.getStoreInfoString());

		Engine.call("OnOpenPurchase", 1, "server1");
		// The request string is the app id, a space, then the product id. Index 1 asks for
		// candy02.
		assertTrue(IapPlugin.requests.contains("com.callalin.mapleliven.t com.callalin.mapleliven.t_candy02"));
		// Without payNextRequest the purchase fails, and the callback carries the payment's
		// transaction id.
		assertEquals(Arrays.<Object>asList(3, 0, -1, "결제에 실패 하였습니다.", activity.payment.transactionId), ShadowNatives.callsOf("PurchaseCB").get(0));

		IapPlugin.payNextRequest();
		Engine.call("OnOpenPurchase", 5, "server1");
		List<Object> bought = ShadowNatives.callsOf("PurchaseCB").get(1);
		// A paid index 5 reports 6, with a TX transaction id and a receipt.
		assertEquals(Arrays.<Object>asList(1, 0, 6), bought.subList(0, 3));
		assertTrue(((String) bought.get(3)).startsWith("TX"));
		assertTrue(((String) bought.get(4)).startsWith("receipt-"));
	}
}
