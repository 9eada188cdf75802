package com.galrara.mxd_CT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayBillingService;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.ShadowNatives;
import com.tsi.TSIStore;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Family C (the Ch builds): no Google billing; the engine hears that nothing can be priced or restored, and pays through TSI. */
@RunWith(RobolectricTestRunner.class)
public class MapleLiveActivity_GP_Ch_CTTest {

	/**
	 * Starts the game and checks that no Play billing call happens at startup, since this build
	 * leaves billing out.
	 */
	@Test
	public void noBillingIsSetUpAndStoreRequestsAnswerEmpty() throws Exception {
		Engine.startGame(MapleLiveActivity_GP_Ch_CT.class);
		assertEquals(1, ShadowNatives.callsOf("nativeResume").size());
		assertTrue(PlayBillingService.calls.isEmpty());

		// Three store requests go out, but exactly two PurchaseCB answers are expected, each the
		// empty answer (code 4, -1, -1, nulls). So one of the three never answers on PurchaseCB.
		Engine.call("RequestProductPrices");
		Engine.call("AlreadyPurchaseItems");
		Engine.call("OnOpenPurchase", 0, "server1");
		assertEquals(Collections.nCopies(2, Arrays.<Object>asList(4, -1, -1, null, null)), ShadowNatives.callsOf("PurchaseCB"));
		// Product ids still resolve without billing. Engine item 1 is the candy01 id.
		assertEquals("com.callalin.mapleliven.gp_candy01", Engine.call("getPIDString", 1));
	}

	@Test
	public void tsiSignsInAndPaysOnlyWhenThePaymentGoesThrough() throws Exception {
		Engine.startGame(MapleLiveActivity_GP_Ch_CT.class);
		Engine.call("TSI_Login");
		// Only the first two arguments of the login answer are pinned. The rest of it is not
		// checked.
		assertEquals(Arrays.<Object>asList(0, 0), ShadowNatives.callsOf("TSICB").get(0).subList(0, 2));

		// payNext sits between the two payments. The expected answers differ only in the second
		// argument: 1 for order-1 and 0 for order-2.
		Engine.call("TSI_Pay", 1, 10, "order-1", 600, "https://pay.example/cb", "vivo-key", "v-1", "6.00");
		TSIStore.payNext();
		Engine.call("TSI_Pay", 2, 30, "order-2", 1800, "https://pay.example/cb", "vivo-key", "v-2", "18.00");
		// Index 0 is the login answer, so the two payment answers are entries 1 and 2, in the
		// order the payments were made.
		assertEquals(Arrays.asList(Arrays.<Object>asList(1, 1, "order-1", 600), Arrays.<Object>asList(1, 0, "order-2", 1800)),
				ShadowNatives.callsOf("TSICB").subList(1, 3));
	}
}
