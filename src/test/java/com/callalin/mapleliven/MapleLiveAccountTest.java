package com.callalin.mapleliven;

import static com.callalin.npaccount.Screens.agreeTerms;
import static com.callalin.npaccount.Screens.next;
import static com.callalin.npaccount.Screens.open;
import static com.callalin.npaccount.Screens.started;
import static com.callalin.npaccount.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.callalin.npaccount.NPCouponActivity;
import com.callalin.npaccount.NPCustomerServiceActivity;
import com.callalin.npaccount.NPEndingBannerActivity;
import com.callalin.npaccount.NPFullBannerActivity;
import com.callalin.npaccount.NPLoginATypeSelectActivity;
import com.callalin.npaccount.NPNoticeActivity;
import com.callalin.npaccount.NPPlateActivity;
import com.callalin.npaccount.NPShareActivity;
import com.callalin.npaccount.NPTermsActivity;
import com.callalin.npaccount.NPWebActivity;
import com.callalin.npaccount.R;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.ShadowNatives;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.kakao.api.Kakao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPlatformServer;
import kr.co.callalin.npaccount.NPPrefCtl;

@RunWith(RobolectricTestRunner.class)
public class MapleLiveAccountTest {
	private final NPPlatformServer server = new NPPlatformServer();
	private Activity game;
	private MapleLive live;

	@Before
	public void setUp() throws Exception {
		// The server starts before the game boots and stops in tearDown, so each test sees only
		// its own server state.
		server.start();
		game = Engine.startGame(MapleLiveActivity_GP_Jp.class).get();
		// The game keeps its MapleLive in a private field named mapleLive. Reflection reads it so
		// the tests can drive its account and check its NPSN, and renaming that field breaks every
		// test here.
		Field field = MapleLiveActivity_GP_Jp.class.getDeclaredField("mapleLive");
		field.setAccessible(true);
		live = (MapleLive) field.get(game);
		live.account.initAccount();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Returns null rather than throwing when the native was never called, so it can be polled
	 * inside until(...), as the terms test does.
	 */
	private static List<Object> last(String call) {
		List<List<Object>> calls = ShadowNatives.callsOf(call);
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	/** Waits for the engine's n-th NPACB; returns it. */
	private static List<Object> npacb(int n) throws Exception {
		until(() -> ShadowNatives.callsOf("NPACB").size() >= n);
		return ShadowNatives.callsOf("NPACB").get(n - 1);
	}

	/** The engine opens the login view; the player taps the icon (agreeing the terms the first time); the screen's result reaches the game. */
	private NPLoginATypeSelectActivity loginView(String icon, boolean terms) throws Exception {
		Engine.call("SetOnNPALoginView", true);
		ShadowActivity.IntentForResult request = started(game, NPLoginATypeSelectActivity.class, 38930);
		NPLoginATypeSelectActivity select = open(NPLoginATypeSelectActivity.class, request.intent, game);
		// A null icon means the player backs out without choosing an account.
		if (icon != null) {
			select.findViewById(R.id.accounTypeIconLayout).findViewWithTag(icon).performClick();
			// Terms are agreed only on the first login of a test; later logins pass false.
			if (terms) {
				agreeTerms(select);
			}
		} else {
			select.onBackBtnClick(null);
		}
		// Waits for the view to finish so its result code and intent are set before they are
		// handed back.
		until(select::isFinishing);
		// Robolectric does not deliver activity results by itself, so the result is fed to the
		// game here.
		shadowOf(game).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		return select;
	}

	@Test
	public void loginFromTheEngineReportsTheAccountAndACancelReportsItsCode() throws Exception {
		loginView("guest", true);
		assertEquals(List.of(9999, 0, ""), npacb(1));
		String npsn = String.valueOf(NPPrefCtl.getInstance().getNPSN());
		assertEquals(npsn, live.NPSN);
		assertEquals(npsn, ((String[]) last("SetDeviceInfo").get(0))[0]);

		// Callbacks keep counting across the account reset, so the cancel arrives as the second
		// NPACB.
		live.account.initAccount();
		loginView(null, false);
		assertEquals(10006, npacb(2).get(1));
	}

	@Test
	public void logoutUnregisterAndRecoverReachTheServerAndTheEngine() throws Exception {
		loginView("guest", true);
		npacb(1);
		long npsn = NPPrefCtl.getInstance().getNPSN();
		Engine.call("SetOnNPALogOutView");
		// Logout is only required to answer a non-zero code. Its effects are checked on the
		// server, where the token is cleared, and in the device info, where the NPSN field is
		// empty.
		assertFalse(0 == (Integer) npacb(2).get(1));
		assertEquals(null, server.user(npsn).token);
		assertEquals("", ((String[]) last("SetDeviceInfo").get(0))[0]);

		loginView("guest", false);
		assertEquals(0, npacb(3).get(1));
		Engine.call("NPAUnregister");
		npacb(4);
		assertTrue(server.user(npsn).withdrawn);
		// Logging in to a withdrawn account answers 1301. NPARecover then restores it under the
		// same NPSN.
		loginView("guest", false);
		assertEquals(1301, npacb(5).get(1));

		Engine.call("NPARecover");
		assertEquals(0, npacb(6).get(1));
		assertFalse(server.user(npsn).withdrawn);
		assertEquals(String.valueOf(npsn), live.NPSN);
	}

	@Test
	public void connectionCheckAndTermsAnswerTheEngine() throws Exception {
		loginView("guest", true);
		npacb(1);
		Engine.call("NPAConnectCheck");
		assertEquals(0, npacb(2).get(1));

		Engine.call("OpenNPATermsView");
		ShadowActivity.IntentForResult request = started(game, NPTermsActivity.class, 38933);
		NPTermsActivity terms = open(NPTermsActivity.class, request.intent, game);
		android.view.ViewGroup rows = (android.view.ViewGroup) terms.findViewById(R.id.npterms_terms);
		// The terms rows fill in asynchronously, and both must exist before their checkboxes are
		// clicked.
		until(() -> rows.getChildCount() == 2);
		rows.getChildAt(0).findViewById(R.id.npterms_item_checkbox).performClick();
		rows.getChildAt(1).findViewById(R.id.npterms_item_checkbox).performClick();
		terms.findViewById(R.id.npterms_agree).performClick();
		shadowOf(game).receiveResult(request.intent, shadowOf(terms).getResultCode(), shadowOf(terms).getResultIntent());
		// SetTermsAgree is sent only after the result is processed, so it is polled for.
		until(() -> last("SetTermsAgree") != null);
		assertEquals(List.of(true, 0), last("SetTermsAgree").subList(0, 2));
		assertFalse(live.m_bIsShowTermsView);
	}

	@Test
	public void anotherAccountMetByALoginIsResolvedForTheEngine() throws Exception {
		loginView("guest", true);
		npacb(1);
		long guest = NPPrefCtl.getInstance().getNPSN();
		// Logging in with type 101 over the guest session meets another account. Once its terms
		// are agreed, the engine gets type 101 with code 0 and the stored NPSN changes.
		live.account.login(game, 101, new NPLoginListener(live));
		agreeTerms(game);
		assertEquals(List.of(101, 0, ""), npacb(2));
		assertTrue(guest != NPPrefCtl.getInstance().getNPSN());
	}

	@Test
	public void eachEngineEntryOpensItsAccountScreen() throws Exception {
		// Each entry pairs an engine call with the screen it must start. The calls run in order,
		// each expecting its own screen next.
		String[][] entries = { { "SetOnNPAShareView", NPShareActivity.class.getName() }, { "SetOnNPAFAQ", NPWebActivity.class.getName() },
				{ "SetOnNPANotice", NPNoticeActivity.class.getName() }, { "SetOnNPACustomerCenter", NPCustomerServiceActivity.class.getName() },
				{ "SetOnNPACoupon", NPCouponActivity.class.getName() }, { "SetOnNPATitleBasePlate", NPPlateActivity.class.getName() } };
		for (String[] entry : entries) {
			Engine.call(entry[0]);
			next(game, Class.forName(entry[1]).asSubclass(Activity.class));
		}

		Engine.call("SetOnNPAStartBanneriew");
		NPFullBannerActivity banner = next(game, NPFullBannerActivity.class);
		banner.findViewById(R.id.npbanner_close_iv).performClick();
		// No login happens in this test, so closing the start banner gives the first NPACB, with
		// code 0.
		assertEquals(0, npacb(1).get(1));

		Engine.call("SetOnNPAEndBanneriew");
		NPEndingBannerActivity ending = next(game, NPEndingBannerActivity.class);
		ending.findViewById(R.id.npendingbanner_endgame_btn).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void kakaoLoginFriendsInviteLogoutAndUnregisterReachTheEngine() throws Exception {
		// Unregistering before any Kakao login reports false for both flags.
		Engine.call("kakaoUnregister", true);
		assertEquals(List.of(false, false), last("kakaoLogoutUnregister"));

		Engine.call("kakaoLogin");
		assertEquals(List.of(true), last("kakaoLoginResult"));
		assertEquals(Kakao.USER_ID, live.kakaoUserInfo[0]);
		assertEquals(Kakao.USER_ID, ((String[]) last("SetDeviceInfo").get(0))[4]);

		Engine.call("GetKakaoFriendList");
		List<Object> friends = last("SetkakaoFriendList");
		assertEquals(true, friends.get(0));
		assertEquals("Ann", ((ArrayList<?>) friends.get(1)).stream().map(f -> ((AppFriendInfo) f).getHasApp_NickName()).findFirst().get());
		assertEquals(2, ((ArrayList<?>) friends.get(2)).size());
		// An empty friends_info list still reaches the engine as a second SetkakaoFriendList call.
		new KakaoFriendListHandler(live, game).onComplete(200, 0, new JSONObject().put("friends_info", new JSONArray()));
		assertEquals(2, ShadowNatives.callsOf("SetkakaoFriendList").size());
		Engine.call("GetKakaoInvite", "Play with me");
		assertEquals(List.of(true, 0), last("SetKakaoInviteResult"));
		assertEquals("Play with me", Kakao.getInstance(game).lastInvite);

		Engine.call("kakaoLogout");
		assertEquals(List.of(true), last("kakaoLogoutResult"));
		assertEquals("", live.kakaoUserInfo[0]);
	}

	@Test
	public void analyticsOfEachKindReachTheStatsStandIns() throws Exception {
		// Hits are counted relative to the tracker's size at the start, because the game may
		// already have sent some while starting.
		int hits = GoogleAnalytics.getInstance(game).getTracker("UA-00000000-1").sent.size();
		AppsFlyerLib.events.clear();
		Engine.call("GoogleAnalytics_SendScreen", "shop");
		assertEquals(hits + 1, GoogleAnalytics.getInstance(game).getTracker("UA-00000000-1").sent.size());
		Engine.call("AppsFlyer_SendEvent", "purchase", "potion");
		assertEquals(1, AppsFlyerLib.events.size());
		// A TalkingData event is counted by both trackers. Its AppsFlyer event is the second one,
		// named "TalkingData" followed by the event name.
		Engine.call("TalkingData_OnEvent", "levelup", "30");
		assertEquals(hits + 2, GoogleAnalytics.getInstance(game).getTracker("UA-00000000-1").sent.size());
		assertTrue(AppsFlyerLib.events.get(1), AppsFlyerLib.events.get(1).startsWith("TalkingDatalevelup"));
		Engine.call("GoogleAnalytics_SendEcommerceItem", "T-1", "jp.candy01", "Candy", "item", 120.0, 1, "JPY");
		List<Map<String, String>> sent = GoogleAnalytics.getInstance(game).getTracker("UA-00000000-1").sent;
		// The ecommerce item is the newest hit, with the name under &in and the SKU under &ic.
		assertEquals(List.of("Candy", "jp.candy01"), List.of(sent.get(sent.size() - 1).get("&in"), sent.get(sent.size() - 1).get("&ic")));
	}
}
