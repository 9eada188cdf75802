package jp.co.callalin.pkt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import android.app.AlertDialog;

import com.android.vending.billing.PlayBillingService;
import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Japanese Play build: engine lifecycle, input, Play billing, store link and hack notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MapleLiveActivity_GP_JpTest {

	private ActivityController<MapleLiveActivity_GP_Jp> controller;

	@Before
	public void setUp() throws Exception {
		// Every test starts from a freshly started game, with nativeResume already sent once.
		controller = Engine.startGame(MapleLiveActivity_GP_Jp.class);
	}

	@Test
	public void theGameRunsThroughItsLifecycleOnTheEngine() {
		MapleLiveActivity_GP_Jp activity = controller.get();
		FrameLayout parent = (FrameLayout) activity.findViewById(R.id.MainLayout);
		View surface = parent.getChildAt(0);
		assertTrue(surface instanceof OpenGLSurfaceView);
		assertEquals(View.VISIBLE, surface.getVisibility());
		assertEquals(1, ShadowNatives.callsOf("nativeResume").size());

		activity.finish();
		controller.pause().stop().destroy();

		assertEquals(1, ShadowNatives.callsOf("nativePause").size());
		assertEquals(1, ShadowNatives.callsOf("stopNative").size());
		// Only the order of the three lifecycle calls is compared. All other engine calls are
		// filtered out.
		assertEquals("nativePause must come before stopNative", Arrays.asList("nativeResume", "nativePause", "stopNative"),
				lifecycleCalls());
	}

	private static List<String> lifecycleCalls() {
		List<String> names = new java.util.ArrayList<String>();
		for (ShadowNatives.Call call : ShadowNatives.calls) {
			if (call.name.equals("nativeResume") || call.name.equals("nativePause") || call.name.equals("stopNative")) {
				names.add(call.name);
			}
		}
		return names;
	}

	@Test
	public void touchesAndKeysReachTheEngine() {
		MapleLiveActivity_GP_Jp activity = controller.get();
		// Coordinates reach the engine unchanged as ints with pointer 0. Down at (100,200) becomes
		// EV_TOUCH_PRESS 0,100,200.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 210, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 210, 0));
		assertEquals(Arrays.asList(
				Arrays.<Object>asList(Natives.EV_TOUCH_PRESS, 0, 100, 200),
				Arrays.<Object>asList(Natives.EV_TOUCH_MOVE, 0, 110, 210),
				Arrays.<Object>asList(Natives.EV_TOUCH_RELEASE, 0, 110, 210)), ShadowNatives.callsOf("OnEvent"));

		// Clears the touch calls so the key check sees only the key event.
		ShadowNatives.calls.clear();
		// Back is consumed: dispatch returns true, the activity keeps running, and the engine gets
		// EV_KEYDOWN with the key code.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
		assertEquals(Arrays.asList(Arrays.<Object>asList(Natives.EV_KEYDOWN, KeyEvent.KEYCODE_BACK, 0, 0)),
				ShadowNatives.callsOf("OnEvent"));
	}

	@Test
	public void billingSetsUpAndTheEnginesPriceRequestGetsThePrices() throws Exception {
		// Billing support is queried during startup, before any engine request.
		assertTrue(PlayBillingService.calls.contains("isBillingSupported inapp"));
		PlayBillingService.setPrice("maplepocket.a_candy01", "¥120");
		PlayBillingService.setPrice("maplepocket.a_premium03", "¥980");

		Engine.call("RequestProductPrices");

		// The price string holds one entry per product, each followed by '|', and "none" where no
		// price is set. Item 1 (candy01) and item 9 (premium03) give "¥120|", seven "none|", then
		// "¥980|".
		assertEquals(Arrays.asList(Arrays.<Object>asList("¥120|none|none|none|none|none|none|none|¥980|", false)),
				ShadowNatives.callsOf("SetProductPrices"));
	}
	/**
	 * Returns null when the engine got no call of that name.
	 */
	private static List<Object> last(String name) {
		List<List<Object>> calls = ShadowNatives.callsOf(name);
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	@Test
	public void unpaidPurchaseIsCancelledAndAnOwnedItemCannotBeBoughtAgain() throws Exception {
		// Purchase index 2 buys candy03. Purchase indexes run one below the engine's item numbers.
		Engine.call("OnOpenPurchase", 2, "server1");
		assertTrue(PlayBillingService.calls.contains("getBuyIntent maplepocket.a_candy03"));
		PlayBillingService.answerPurchaseScreen(controller.get());
		// The unpaid screen and the owned item give the same answer except for the fourth
		// argument: 1 here, 0 below.
		assertEquals(Arrays.<Object>asList(3, 0, -1, 1, null), last("PurchaseCB2"));

		PlayBillingService.own("maplepocket.a_candy03");
		Engine.call("OnOpenPurchase", 2, "server1");
		assertEquals(Arrays.<Object>asList(3, 0, -1, 0, null), last("PurchaseCB2"));
	}

	@Test
	public void paidPurchaseReachesTheEngineAndIsConsumed() throws Exception {
		assertEquals("maplepocket.a_premium03", Engine.call("getPIDString", 9));
		// Armed before the purchase opens, so the screen answered next reports a payment.
		PlayBillingService.payNextPurchase();
		// Opening purchase 8 reports item 9, which getPIDString maps to premium03.
		Engine.call("OnOpenPurchase", 8, "server1");
		PlayBillingService.answerPurchaseScreen(controller.get());
		List<Object> bought = last("PurchaseCB");
		assertEquals(Arrays.<Object>asList(1, 0, 9), bought.subList(0, 3));
		// The fifth argument carries the purchase JSON, including the product id.
		assertTrue(((String) bought.get(4)).contains("\"productId\":\"maplepocket.a_premium03\""));

		Engine.call("ConsumePurchase", 9);
		assertTrue(PlayBillingService.calls.stream().anyMatch(c -> c.startsWith("consumePurchase ")));
		Engine.call("AlreadyPurchaseItems");
		// Once consumed, restore finds nothing and gives the same empty answer as the Ch build.
		assertEquals(Arrays.<Object>asList(4, -1, -1, null, null), last("PurchaseCB"));
	}

	@Test
	public void restoreReportsAnOwnedItemOnceThenNothing() throws Exception {
		PlayBillingService.own("maplepocket.a_candy02");
		Engine.call("AlreadyPurchaseItems");
		// Restoring owned candy02 reports item 2, with 1 as the second argument.
		assertEquals(Arrays.<Object>asList(4, 1, 2), last("PurchaseCB").subList(0, 3));

		Engine.call("ConsumePurchase", 2);
		// ConsumePurchase alone produces the next PurchaseCB, the empty answer, so an owned item
		// is reported only once.
		assertEquals(Arrays.<Object>asList(4, -1, -1, null, null), last("PurchaseCB"));
	}

	@Test
	public void marketLinkHackAndNgsaEvents() throws Exception {
		MapleLiveActivity_GP_Jp activity = controller.get();
		// An empty link string makes the store link fall back to the details page of the app's own
		// package.
		MapleLive.marketLinkStr = "";
		ViewController.GetInstens().callMarketLink();
		Engine.idle();
		assertEquals("market://details?id=jp.co.callalin.pkt", shadowOf(activity).getNextStartedActivity().getDataString());

		// The notice is checked by its exact message text.
		activity.OnHackDetected(1, "speedhack");
		Engine.idle();
		AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("불법 프로그램이 감지되어 어플을 종료합니다.", shadowOf(notice).getMessage());

		// One Ngsa hack event forwards exactly one GotHack to the engine.
		activity.onNgsaEvent(Ngsa.Listener.hackdetected);
		assertEquals(1, ShadowNatives.callsOf("GotHack").size());
	}
}
