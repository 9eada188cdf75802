package com.callalin.mapleliven.chatkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.vending.billing.PlayBillingService;
import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.ShadowNatives;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Family A (the Korean Google Play build): Korean failure texts, prices of its product list. */
@RunWith(RobolectricTestRunner.class)
public class MapleLiveActivity_GTest {
	private MapleLiveActivity_G activity;

	@Before
	public void setUp() throws Exception {
		activity = Engine.startGame(MapleLiveActivity_G.class).get();
	}

	private static List<Object> last(String name) {
		List<List<Object>> calls = ShadowNatives.callsOf(name);
		// Unlike the account test's helper, this throws when the native was never called.
		return calls.get(calls.size() - 1);
	}

	@Test
	public void pricesComeFromTheStore() throws Exception {
		assertEquals(1, ShadowNatives.callsOf("nativeResume").size());
		PlayBillingService.setPrice("com.callalin.mapleliven.gp_candy01", "₩1,100");
		PlayBillingService.setPrice("com.callalin.mapleliven.gp_premiumpack01", "₩33,000");
		Engine.call("RequestProductPrices");
		// Prices come in product order, each followed by '|', with "none" where the store has no
		// price. Indexes 0 and 7 are priced here.
		assertEquals(Arrays.<Object>asList("₩1,100|none|none|none|none|none|none|₩33,000|", false), last("SetProductPrices"));
	}

	@Test
	public void withoutABillingServiceTheOwnedItemsQueryAnswersAFailure() throws Exception {
		// The game is relaunched with the billing bind action unbindable, so the store helper
		// never connects.
		Engine.resetStandIns();
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(IabHelper.BIND_ACTION);
		Engine.launch(MapleLiveActivity_G.class);
		Engine.call("AlreadyPurchaseItems");
		assertEquals(Arrays.<Object>asList(4, -1, -1), last("PurchaseCB").subList(0, 3));
	}

	@Test
	public void purchasesReportInKorean() throws Exception {
		Engine.call("OnOpenPurchase", 0, "server1");
		PlayBillingService.answerPurchaseScreen(activity);
		// The first purchase screen is answered without payment, which reports a cancel with type
		// 3.
		assertEquals(Arrays.<Object>asList(3, 0, -1, "구매를 취소하였습니다.", null), last("PurchaseCB"));

		PlayBillingService.payNextPurchase();
		Engine.call("OnOpenPurchase", 7, "server1");
		PlayBillingService.answerPurchaseScreen(activity);
		// The callback reports the product index plus one, so index 7 gives 8.
		assertEquals(Arrays.<Object>asList(1, 0, 8), last("PurchaseCB").subList(0, 3));

		Engine.call("OnOpenPurchase", 7, "server1");
		// A second purchase of product 7, still owned, fails and asks for a reconnect restore.
		assertEquals(Arrays.<Object>asList(3, 0, -1, "재접속을 하여 결제 복원이 필요합니다.", null), last("PurchaseCB"));
	}

	@Test
	public void consumeAfterAPriceRequestRestoresInsteadOfPricing() throws Exception {
		PlayBillingService.own("com.callalin.mapleliven.gp_candy05");
		Engine.call("RequestProductPrices");
		int prices = ShadowNatives.callsOf("SetProductPrices").size();
		Engine.call("ConsumePurchase", 5);
		// A consume after a price request must not resend prices. It queries purchases and
		// restores instead.
		assertEquals(prices, ShadowNatives.callsOf("SetProductPrices").size());
		assertTrue(PlayBillingService.calls.contains("getPurchases"));
		assertEquals(Arrays.<Object>asList(4, 1, 5), last("PurchaseCB").subList(0, 3));
	}
}
