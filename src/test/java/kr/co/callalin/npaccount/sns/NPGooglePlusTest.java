package kr.co.callalin.npaccount.sns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.plus.Plus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import kr.co.callalin.npaccount.NPAccount;

@RunWith(RobolectricTestRunner.class)
public class NPGooglePlusTest {
	private Application app;
	private Activity activity;
	private NPGooglePlus google;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		NPAccount.getInstance(app);
		// The Plus and Games stubs keep static lists, so they are emptied before each test.
		Plus.visiblePeople.clear();
		Games.scores.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		google = new NPGooglePlus(app);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Results login() throws InterruptedException {
		Results login = new Results();
		google.login(activity, login);
		idle();
		// The login answer comes from another thread, so waiting only on the looper is not enough.
		return login.await(1);
	}

	@Test
	public void signedInPlayerReadsProfileTokenAndFriendsPages() throws Exception {
		Results login = login();
		assertEquals(0, login.last());
		assertEquals("google", login.bundle.getString(NPSns.KEY_SNS_NAME));
		String token = login.bundle.getString(NPSns.KEY_ACCESSTOKEN);
		assertTrue(token.startsWith("ya29."));

		Results r = new Results();
		google.isConnect(app, r);
		google.getUserInfo(app, r);
		// Both codes are already present without idling, so these two answer synchronously.
		assertEquals("[0, 0]", r.codes.toString());
		assertEquals(Plus.ACCOUNT_NAME, r.bundle.getString(NPSns.KEY_EMAIL));
		assertEquals(login.bundle.getString(NPSns.KEY_ID), r.bundle.getString(NPSns.KEY_ID));
		google.getAccessToken(app, r);
		// The token is the third answer on r and comes from another thread.
		r.await(3);
		assertEquals(token, r.bundle.getString(NPSns.KEY_ACCESSTOKEN));

		// There are 12 people and pages of 10. The first call gives 10 with hasNext set, and the
		// next-page call gives the last 2, starting at p10.
		for (int i = 0; i < 12; i++) {
			Plus.visiblePeople.add(Plus.person("p" + i, "Player " + i));
		}
		Results page = new Results();
		google.getFriends(app, false, page);
		idle();
		assertEquals(10, page.users.size());
		assertTrue(page.hasNext);
		google.getFriends(app, true, page);
		idle();
		assertEquals("p10", page.users.get(0).memID);
		assertFalse(page.hasNext);
		Results all = new Results();
		google.getFriendsAll(app, all);
		idle();
		assertEquals(12, all.users.size());

		google.logout(app, r);
		assertFalse(google.isConnected());
		// The four answers are isConnect, getUserInfo, getAccessToken and logout.
		assertEquals(4, r.codes.size());
	}

	@Test
	public void achievementsAndLeaderboardsGoToPlayGames() throws Exception {
		// The third argument is the step count. ach_first has none and is unlocked outright.
		Games.define("ach_first", "First", 0);
		Games.define("ach_steps", "Steps", 5);
		Games.define("ach_more", "More", 3);
		login();

		// These calls take no listener, so their effect is read back through Games.progress.
		google.unlockAchievement(activity, "ach_first");
		google.incrementAchievement(activity, "ach_steps", 2);
		assertArrayEquals(new int[] { Achievement.STATE_UNLOCKED, 0 }, Games.progress("ach_first"));
		assertArrayEquals(new int[] { Achievement.STATE_REVEALED, 2 }, Games.progress("ach_steps"));
		google.setStepsAchievement(activity, "ach_more", 1);

		Results r = new Results();
		// The three answers arrive in order. Incrementing by 1 gives 0 (3 of 5 steps). Setting all
		// 5 steps answers 3003, not 0. The unknown id answers 3001, with its status string as the
		// message.
		google.incrementAchievementImmediate(activity, "ach_steps", 1, r);
		google.setStepsAchievementImmediate(activity, "ach_steps", 5, r);
		google.unlockAchievementImmediate(activity, "ach_unknown", r);
		idle();
		assertEquals("[0, 3003, 3001]", r.codes.toString());
		assertEquals(GamesStatusCodes.getStatusString(3001), r.message);

		Results loaded = new Results();
		google.loadAchievementData(activity, true, loaded);
		idle();
		String list = loaded.bundle.getString(NPSns.KEY_ACH_LIST);
		// ach_more shows the 1 step set earlier without a listener.
		assertTrue(list, list.contains("\"achievementID\":\"ach_steps\"") && list.contains("\"currentSteps\":5"));
		assertTrue(list, list.contains("\"achievementID\":\"ach_more\"") && list.contains("\"currentSteps\":1"));

		// No listener here. Both scores reach the stub's map, keyed by board id.
		google.submitScore(activity, "board_a", 1200);
		Results score = new Results();
		google.submitScoreImmediate(activity, "board_b", 3400, score);
		idle();
		assertEquals(0, score.last());
		assertEquals("{board_a=1200, board_b=3400}", Games.scores.toString());

		ShadowActivity shadow = shadowOf(activity);
		google.showAchievement(activity);
		// Each screen is started for a result with its own request code.
		assertEquals(NPGooglePlus.REQUEST_ACHIEVEMENTS, shadow.getNextStartedActivityForResult().requestCode);
		google.showAllLeaderBoard(activity);
		assertEquals(NPGooglePlus.REQUEST_LEADERBOARD, shadow.getNextStartedActivityForResult().requestCode);
		google.showLeaderBoard(activity, "board_b");
		assertEquals("board_b", shadow.getNextStartedActivityForResult().intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
	}

	@Test
	public void signInNeedingResolutionOpensItsScreenThenCompletes() throws Exception {
		// When a sign-in needs resolution, login opens the resolution screen with request code
		// 9000 and gives no answer yet.
		GoogleApiClient.failNextConnect(ConnectionResult.SIGN_IN_REQUIRED, true);
		Results login = new Results();
		google.login(activity, login);
		idle();
		assertEquals(9000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		assertTrue(login.codes.isEmpty());

		// Feeding back RESULT_OK for 9000 makes the login finish and answer 0.
		google.onActivityResult(activity, 9000, Activity.RESULT_OK, null);
		idle();
		assertEquals(0, login.await(1).last());
	}

	@Test
	public void failedConnectionsAndTokensReportTheirCodes() throws Exception {
		Results r = new Results();
		// A failed connect makes isConnect answer not-connected rather than an error.
		GoogleApiClient.failNextConnect(ConnectionResult.SIGN_IN_REQUIRED, true);
		google.isConnect(app, r);
		idle();
		assertEquals(NPGooglePlus.CODE_GPLUS_NOT_CONNECTED, r.last());

		// A network failure while connecting for friends gives its own connect-failed code.
		GoogleApiClient.failNextConnect(ConnectionResult.NETWORK_ERROR, true);
		google.getFriends(app, false, r);
		idle();
		assertEquals(NPGooglePlus.CODE_GPLUS_GET_FRIENDS_CONNECT_FAILED, r.last());

		// A token that cannot be fetched fails the whole login.
		GoogleAuthUtil.failNextToken(new GoogleAuthException("revoked"));
		assertEquals(NPGooglePlus.CODE_GPLUS_GET_TOKEN_FAILED, login().last());
	}
}
