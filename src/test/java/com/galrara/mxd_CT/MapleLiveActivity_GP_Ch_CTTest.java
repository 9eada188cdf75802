package com.galrara.mxd_CT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.PlayBillingService;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.ShadowNatives;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Family C (the Ch builds): no billing; the engine hears that nothing can be priced or restored. */
@RunWith(RobolectricTestRunner.class)
public class MapleLiveActivity_GP_Ch_CTTest {

	@Test
	public void noBillingIsSetUpAndStoreRequestsAnswerEmpty() throws Exception {
		Engine.startGame(MapleLiveActivity_GP_Ch_CT.class);
		assertEquals(1, ShadowNatives.callsOf("nativeResume").size());
		assertTrue(PlayBillingService.calls.isEmpty());

		Engine.call("RequestProductPrices");
		Engine.call("AlreadyPurchaseItems");
		Engine.call("OnOpenPurchase", 0, "server1");
		assertEquals(Collections.nCopies(2, Arrays.<Object>asList(4, -1, -1, null, null)), ShadowNatives.callsOf("PurchaseCB"));
		assertEquals("com.callalin.mapleliven.gp_candy01", Engine.call("getPIDString", 1));
	}
}
