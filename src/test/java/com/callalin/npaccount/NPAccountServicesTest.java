package com.callalin.npaccount;

import static com.callalin.npaccount.Screens.click;
import static com.callalin.npaccount.Screens.guestLogin;
import static com.callalin.npaccount.Screens.next;
import static com.callalin.npaccount.Screens.open;
import static com.callalin.npaccount.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPlatformServer;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPCloseResult;
import kr.co.callalin.npaccount.resultset.NPPutCouponResult;
import kr.co.callalin.npaccount.resultset.NPResult;

/**
 * Plate, notices, coupons, banners, backup and restore, sharing and stats of NPAccount, run
 * against a local NPPlatformServer.
 */
@RunWith(RobolectricTestRunner.class)
public class NPAccountServicesTest {
	private final NPPlatformServer server = new NPPlatformServer();
	/**
	 * Ordered log of the banner listener calls, read as a whole by the banner tests.
	 */
	private final List<String> events = new ArrayList<String>();
	private NPAccount account;
	private Activity game;

	/** A banner and ending-banner listener recording what it is told. */
	private final NPAccount.NPEndingBannerListener banners = new NPAccount.NPEndingBannerListener() {
		@Override
		public void onBannerClick(Activity activity, String url) {
			events.add("click " + url);
		}

		@Override
		public void onFailed(NPResult result) {
			events.add("failed " + result.errorCode);
		}

		@Override
		public void onDismissBanner() {
			events.add("dismissed");
		}

		@Override
		public void onExit(Activity activity) {
			events.add("exit");
		}
	};

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.start();
		account = NPAccount.getInstance(RuntimeEnvironment.getApplication(), "1001");
		account.initAccount();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Finds a plate entry by its label; fails with that label when no entry matches.
	 */
	private static View item(Activity plate, String title) {
		ViewGroup items = (ViewGroup) plate.findViewById(R.id.plate_item);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (title.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				return items.getChildAt(i);
			}
		}
		throw new AssertionError(title);
	}

	@Test
	public void plateItemsOpenTheirScreensAndReportTheirAction() throws Exception {
		List<NPResult> actions = new ArrayList<NPResult>();
		account.showPlate(game, 1, Collections.singletonMap("questionInfos", Arrays.asList("lv 30")), actions::add);
		NPPlateActivity plate = next(game, NPPlateActivity.class);
		item(plate, "Notice").performClick();
		assertEquals(NPNoticeActivity.class.getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
		item(plate, "Forum").performClick();
		assertTrue(shadowOf(plate).getNextStartedActivity().getStringExtra("url").endsWith("forum/1"));
		item(plate, "Event").performClick();
		// Only the Event item reports an action; the other items open screens.
		assertEquals(7600, actions.get(0).requestTag);
		assertEquals("{\"event\":\"spring\"}", ((kr.co.callalin.npaccount.resultset.NPPlateActionPerpormedResult) actions.get(0)).result);
	}

	@Test
	public void customerServiceItemsOpenTheFaqAndTheHelpCenter() throws Exception {
		account.showCustomerService(game, Collections.singletonMap("questionInfos", Arrays.asList("lv 30", "server 2")));
		NPCustomerServiceActivity cs = next(game, NPCustomerServiceActivity.class);
		assertEquals("Callalin", ((TextView) cs.findViewById(R.id.companyName)).getText().toString());
		ListView list = (ListView) cs.findViewById(R.id.customServiceItemList);
		// Rows are built straight from the adapter, and each click goes to the row's first child.
		View faq = list.getAdapter().getView(0, null, list);
		View ask = list.getAdapter().getView(1, null, list);
		((ViewGroup) faq).getChildAt(0).performClick();
		assertTrue(shadowOf(cs).getNextStartedActivity().getStringExtra("url").endsWith("faq"));
		((ViewGroup) ask).getChildAt(0).performClick();
		NPHelpCenterActivity help = next(cs, NPHelpCenterActivity.class);
		String url = shadowOf((android.webkit.WebView) help.findViewById(R.id.nphelpcenter_webview)).getLastLoadedUrl();
		// The question infos become P3 and P4 in order, with spaces encoded as '+', so "lv 30"
		// becomes P3=lv+30.
		assertTrue(url, url.startsWith("https://support.game-publisher.example/ask?game=maple&P1=") && url.endsWith("&P3=lv+30&P4=server+2"));
	}

	@Test
	public void closingTheNoticeCallsItsCloseListener() throws Exception {
		List<NPCloseResult> closed = new ArrayList<NPCloseResult>();
		account.showNotice(game, closed::add);
		NPNoticeActivity notice = next(game, NPNoticeActivity.class);
		click(notice, R.id.webclose);
		assertTrue(notice.isFinishing());
		// The close listener is told which screen closed.
		assertEquals("notice", closed.get(0).screenName);
	}

	@Test
	public void aCouponIsAcceptedOnceAndAWrongOneRefused() throws Exception {
		guestLogin(account, game);
		server.addCoupon("MAPLE2026", "Red Potion");
		Screens.Results coupons = new Screens.Results();
		account.showInputCoupon(game, coupons);
		NPCouponActivity screen = next(game, NPCouponActivity.class);
		((EditText) screen.findViewById(R.id.npcoupon_reg_number)).setText("WRONG123");
		click(screen, R.id.npcoupon_confirm_btn);
		// A wrong code shows an alert and reports nothing to the listener.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(coupons.all.isEmpty());
		((EditText) screen.findViewById(R.id.npcoupon_reg_number)).setText("MAPLE2026");
		click(screen, R.id.npcoupon_confirm_btn);
		NPPutCouponResult result = (NPPutCouponResult) coupons.last();
		assertEquals(0, result.errorCode);
		assertEquals("Red Potion", result.result.cpInfo.items.get(0).itemName);
		// An accepted coupon reports its items and closes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bannersShowInTurnCountClicksHonourNotTodayAndDismiss() throws Exception {
		server.addBanner(2, 201, "https://example.invalid/201.png");
		server.addBanner(2, 202, "https://example.invalid/202.png");
		account.showBanner(game, 2, banners);
		NPFullBannerActivity screen = next(game, NPFullBannerActivity.class);
		screen.findViewById(R.id.npbanner_go_ll).performClick();
		// "Not today" marks banner 201, so the next showBanner starts at 202.
		screen.findViewById(R.id.npbanner_toggle_ll).performClick();
		screen.findViewById(R.id.npbanner_close_iv).performClick();
		// The clock is advanced two seconds before the second close; the screen finishes only on
		// that second close.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		screen.findViewById(R.id.npbanner_close_iv).performClick();
		assertTrue(screen.isFinishing());
		// Banner clicks reach the server asynchronously.
		until(() -> server.bannerClicks.containsKey(201));
		assertEquals("[click https://example.invalid/land201, dismissed]", events.toString());

		account.showBanner(game, 2, banners);
		NPFullBannerActivity again = next(game, NPFullBannerActivity.class);
		again.findViewById(R.id.npbanner_go_ll).performClick();
		// Entries 0 and 1 are from the first round, so this click is entry 2.
		assertEquals("click https://example.invalid/land202", events.get(2));
		again.findViewById(R.id.npbanner_toggle_ll).performClick();
		// With both banners marked "not today", nothing is left to show and the listener's
		// onFailed is called.
		account.showBanner(game, 2, banners);
		until(() -> events.size() == 4);
		assertEquals("failed " + NPResult.CODE_HAVENT_SHOW_BANNER, events.get(3));
	}

	@Test
	public void theEndingBannerQuitsTheGame() throws Exception {
		account.showEndingBanner(game, banners);
		NPEndingBannerActivity screen = next(game, NPEndingBannerActivity.class);
		screen.findViewById(R.id.npendingbanner_custom_btn).performClick();
		screen.findViewById(R.id.npendingbanner_endgame_btn).performClick();
		// The custom button reports a click and the end-game button reports exit, in that order.
		assertEquals("[click https://example.invalid/land100, exit]", events.toString());
	}

	@Test
	public void backupIssuesAGuestACodeAndRefusesOtherLogins() throws Exception {
		Screens.Results backup = new Screens.Results();
		account.showDataBackup(game, "Backup", backup);
		NPDataBackupMessageActivity refused = next(game, NPDataBackupMessageActivity.class);
		// A user who is not a guest gets a message screen, and its button reports the refusal.
		click(refused, R.id.singleBtn);
		assertEquals(NPResult.CODE_BACKUP_NOT_GUEST_USER, backup.last().errorCode);

		guestLogin(account, game);
		account.showDataBackup(game, "Backup", backup);
		NPDataBackupActivity screen = next(game, NPDataBackupActivity.class);
		assertEquals("Backup", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		// The code is four groups of four hexadecimal digits separated by spaces.
		assertTrue(((TextView) screen.findViewById(R.id.mgToken)).getText().toString().matches("[0-9A-F]{4}( [0-9A-F]{4}){3}"));
	}

	/** Backs the guest's data up; returns the code. */
	private String backupCode() throws Exception {
		guestLogin(account, game);
		account.showDataBackup(game, "Backup", new Screens.Results());
		NPDataBackupActivity screen = next(game, NPDataBackupActivity.class);
		// Spaces are removed, leaving the 16 characters the restore boxes take.
		return ((TextView) screen.findViewById(R.id.mgToken)).getText().toString().replace(" ", "");
	}

	private NPDataRestoreActivity restoreWithCode(String code) throws Exception {
		account.showDataRestore(game, "Restore", new Screens.Results());
		NPDataRestoreActivity restore = next(game, NPDataRestoreActivity.class);
		int[] boxes = { R.id.dataRestoreInputCodeA, R.id.dataRestoreInputCodeB, R.id.dataRestoreInputCodeC, R.id.dataRestoreInputCodeD };
		for (int i = 0; i < 4; i++) {
			EditText box = (EditText) restore.findViewById(boxes[i]);
			// Each box gets focus before its text is set, matching typing one box at a time.
			shadowOf(restore).setCurrentFocus(box);
			// Box i takes characters i*4 up to i*4+4, so box C (i = 2) gets characters 8 to 11.
			box.setText(code.substring(i * 4, i * 4 + 4));
		}
		click(restore, R.id.dataRestoreCodeLoginBtn);
		return restore;
	}

	@Test
	public void restoreByCodeMovesThisDeviceToTheBackedUpAccount() throws Exception {
		String code = backupCode();
		long guest = NPPrefCtl.getInstance().getNPSN();
		account.initAccount();

		NPDataRestoreActivity wrong = restoreWithCode("ZZZZZZZZZZZZZZZZ");
		NPDataRestoreMessageActivity failed = next(wrong, NPDataRestoreMessageActivity.class);
		// A code that was never issued leads to message type 6.
		assertEquals(6, failed.getIntent().getIntExtra("messageType", -1));

		NPDataRestoreActivity restore = restoreWithCode(code);
		NPDataRestoreMessageActivity confirm = next(restore, NPDataRestoreMessageActivity.class);
		// A valid code leads to the confirm message, type 0; its second button confirms.
		assertEquals(0, confirm.getIntent().getIntExtra("messageType", -1));
		click(confirm, R.id.doubleBtn_second);
		until(confirm::isFinishing);
		assertEquals(0, shadowOf(confirm).getResultIntent().getIntExtra("errorCode", -1));
		// After the restore the device uses the backed-up guest's NPSN again.
		assertEquals(guest, NPPrefCtl.getInstance().getNPSN());
	}

	@Test
	public void restoreByEmailMovesThisDeviceToTheEmailAccount() throws Exception {
		Screens.Results results = new Screens.Results();
		account.emailSignUp(null, "keep@example.com", "secret1", results);
		long owner = ((kr.co.callalin.npaccount.resultset.NPLoginResult) results.last()).result.npSN;
		account.initAccount();
		account.queryEmailUserNPSN(game, "keep@example.com", "secret1", results);
		until(() -> results.all.size() == 2);
		NPDataRestoreMessageActivity confirm = open(NPDataRestoreMessageActivity.class,
				new Intent().putExtra("messageType", 0).putExtra("restoreType", 1).putExtra("npsn", owner), game);
		click(confirm, R.id.doubleBtn_second);
		until(confirm::isFinishing);
		assertEquals(owner, NPPrefCtl.getInstance().getNPSN());
		assertNotNull(server.lastCall("migration"));
	}

	@Test
	public void shareByMailCarriesTheTextAndLink() throws Exception {
		account.commonShare(game, "MapleLive", "Come play", "https://maple.example/");
		NPShareActivity share = next(game, NPShareActivity.class);
		click(share, R.id.npshare_email);
		Intent mail = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// Mail text is the title in brackets, the message and the link, one per line.
		assertEquals("[MapleLive]\nCome play\nhttps://maple.example/", mail.getStringExtra(Intent.EXTRA_TEXT));
		// Choosing mail reports share app number 7 in the result.
		assertEquals(7, shadowOf(share).getResultIntent().getIntExtra("shareAppNo", -1));
	}

	@Test
	public void statsReachGoogleAnalyticsAndAppsFlyer() throws Exception {
		guestLogin(account, game);
		Tracker tracker = GoogleAnalytics.getInstance(game).getTracker("UA-00000000-1");
		// Hits already sent, for example by the guest login, are the baseline for the counts
		// below.
		int hits = tracker.sent.size();
		AppsFlyerLib.events.clear();
		account.sendScreen("shop");
		account.sendEvent("purchase", "potion", "gold", "100");
		assertEquals(hits + 2, tracker.sent.size());
		// The event hit carries the logged-in user's NPSN as &uid.
		assertEquals(String.valueOf(NPPrefCtl.getInstance().getNPSN()), tracker.sent.get(hits + 1).get("&uid"));
		assertEquals(2, AppsFlyerLib.events.size());
		// The AppsFlyer event name begins with the category followed by the action.
		assertTrue(AppsFlyerLib.events.get(1), AppsFlyerLib.events.get(1).startsWith("purchasepotion"));
		Screens.Results results = new Screens.Results();
		account.logout(results);
		results.last();
		account.sendScreen("title");
		// After logout, hits are sent with no user id.
		assertNull(tracker.sent.get(hits + 2).get("&uid"));
	}

	@Test
	public void anAchievementAndAScoreReachPlayGames() throws Exception {
		Games.define("ach_login", "First login", 0);
		Screens.Results connected = new Screens.Results();
		// Play Games must be connected before achievements or scores are sent.
		account.getGPlus().isConnect(game, (code, message, bundle) -> connected.onResult(new NPResult(code, message)));
		connected.last();
		Screens.Results results = new Screens.Results();
		account.unlockAchievementImmediate(game, "ach_login", results);
		assertEquals(8004, results.last().requestTag);
		// The first value of the achievement's progress is its state.
		assertEquals(Achievement.STATE_UNLOCKED, Games.progress("ach_login")[0]);
		account.submitScoreImmediate(game, "board_level", 30, results);
		until(() -> results.all.size() == 2);
		assertEquals(0, results.last().errorCode);
		// The submitted score is stored as a Long.
		assertEquals(Long.valueOf(30), Games.scores.get("board_level"));
	}
}
