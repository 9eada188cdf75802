package kr.co.callalin.npaccount.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import com.callalin.npaccount.Screens;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPlatformServer;
import kr.co.callalin.npaccount.NPPrefCtl;

@RunWith(RobolectricTestRunner.class)
public class NPTwitterTest {
	private Application app;
	private Activity activity;
	private TwitterServer server;
	private NPTwitter twitter;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		NPAccount.getInstance(app);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = new TwitterServer();
		// The consumer key and callback URL come from the local server, and the secret is a fixed
		// string.
		twitter = new NPTwitter(app, server.consumerKey, "consumerSecret", server.callbackUrl);
		// Clears tokens saved by an earlier test, so each test starts signed out.
		twitter.logout(app, null);
	}

	/** Runs the main looper until the connector has answered n times (its work runs on its own threads). */
	private static Results until(Results r, int n) throws InterruptedException {
		// Polls for up to 200 × 50 ms = 10 s. last() is unchanged if no answer comes.
		for (int i = 0; i < 200 && r.codes.size() < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return r;
	}

	/** Starts the game's Twitter login and waits for the auth dialog to load the sign-in page; returns the dialog's web view. */
	private WebView signInPage(Results login) throws InterruptedException {
		NPAccount.getInstance().login(activity, 102, login);
		WebView page = ((NPTwitterAuthDialog) ShadowDialog.getLatestDialog()).webView;
		// The authorize URL loads only after the request token arrives from another thread.
		for (int i = 0; i < 200 && !String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("oauth/authorize"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return page;
	}

	@Test
	public void loginWithTheManifestSettingsThroughTheAuthDialogThenProfileFriendsAndPost() throws Exception {
		NPPlatformServer platform = new NPPlatformServer();
		platform.start();
		server.start();
		// The servers are stopped in finally, so a failed assertion does not leave them running.
		try {
			TwitterServer.User me = server.addUser(4242, "mapler", "Mapler");
			me.friends.add(server.addUser(1, "ann", "Ann").id);
			me.friends.add(server.addUser(2, "bo", "Bo").id);

			// the player first declines on Twitter's page: a cancel
			Results denied = new Results();
			WebView page = signInPage(denied);
			assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("oauth/authorize?oauth_token="));
			// A redirect to the callback with denied counts as a cancel, code 10006.
			shadowOf(page).getWebViewClient().onPageStarted(page, server.callbackUrl + "?denied=x", null);
			assertEquals(10006, until(denied, 1).last());

			Results login = new Results();
			page = signInPage(login);
			// approve returns the callback URL that carries the verifier for user 4242.
			shadowOf(page).getWebViewClient().onPageStarted(page, server.approve(shadowOf(page).getLastLoadedUrl(), 4242), null);
			// The terms must be agreed and their result fed back before the login answers.
			Screens.agreeTerms(activity);
			NPAccount.getInstance().onActivityResult(activity, 38932, Activity.RESULT_OK, null, login);
			assertEquals(0, until(login, 1).last());
			// The platform member id is the Twitter user id, and the saved token starts with it.
			assertEquals("4242", platform.user(NPPrefCtl.getInstance().getNPSN()).memID);
			assertTrue(NPPrefCtl.getInstance().getTwitterToken().startsWith("4242-"));

			Results r = new Results();
			twitter.getUserInfo(app, r);
			until(r, 1);
			assertEquals("mapler", r.bundle.getString(NPSns.KEY_NAME));
			// A Twitter profile carries no gender.
			assertEquals(NPSns.GENDER_NONE, r.bundle.getInt(NPSns.KEY_GENDER));
			twitter.getFriends(app, false, r);
			until(r, 2);
			assertEquals(0, r.last());
			// Friends come back in the order they were added.
			assertEquals("bo", r.users.get(1).accountName);
			twitter.sendPost("Level 30!", r);
			until(r, 3);
			assertEquals(0, r.last());
			// 141 characters fail with 90909090 and are not tweeted, as the tweets list shows.
			twitter.sendPost(new String(new char[141]).replace('\0', 'a'), r);
			until(r, 4);
			assertEquals(90909090, r.last());
			assertEquals(List.of("Level 30!"), me.tweets);
		} finally {
			server.stop();
			platform.stop();
		}
		// Logout answers 0 even with the servers stopped. After it, isConnect answers 90803.
		Results r = new Results();
		twitter.logout(app, r);
		twitter.isConnect(app, r);
		assertEquals("[0, 90803]", r.codes.toString());
	}

	@Test
	public void withoutTokensOrNetworkEachCallReportsItsCode() throws Exception {
		Results r = new Results();
		twitter.getUserInfo(app, r);
		twitter.getFriends(app, false, r);
		twitter.getAccessToken(app, r);
		// With no saved tokens, each call answers 90803 synchronously.
		assertEquals("[90803, 90803, 90803]", r.codes.toString());

		Results login = new Results();
		twitter.login(activity, login);
		// Login with no server reachable answers 90804.
		assertEquals(90804, until(login, 1).last());

		// a player signed in before: the saved tokens make the connector enabled, but no server answers
		NPPrefCtl.getInstance().setTwitterToken("4242-at");
		NPPrefCtl.getInstance().setTwitterSecretToken("as");
		NPPrefCtl.getInstance().setTwitterId("4242");
		Results offline = new Results();
		twitter.getUserInfo(app, offline);
		until(offline, 1);
		twitter.getFriends(app, false, offline);
		until(offline, 2);
		twitter.sendPost("hello", offline);
		until(offline, 3);
		twitter.login(activity, offline);
		// Each offline call has its own code, and a failed post uses the same code as a too-long
		// one. Login answers 0 at once from the saved tokens.
		assertEquals("[90805, 90809, 90909090, 0]", offline.codes.toString());
		assertEquals("4242", offline.bundle.getString(NPSns.KEY_ID));

		// after a restart, the saved tokens sign the player in without the auth dialog
		Results restarted = new Results();
		// A new connector reads the saved tokens, so no dialog opens and the answer is
		// synchronous.
		new NPTwitter(app, server.consumerKey, "consumerSecret", server.callbackUrl).login(activity, restarted);
		assertEquals("[0]", restarted.codes.toString());
	}
}
