package kr.co.callalin.npaccount.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.callalin.skyproject.jni.LocalWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;

@RunWith(RobolectricTestRunner.class)
public class NPTwitterTest {
	private static final String CALLBACK = "http://callback.maple.example/twitter";
	/** twitter4j reads its addresses once, from these properties: a port on this machine, served only while a test's LocalWeb runs. */
	private static final int PORT;

	static {
		try {
			PORT = URI.create(LocalWeb.refused()).getPort();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		String base = "http://127.0.0.1:" + PORT + "/";
		System.setProperty("twitter4j.restBaseURL", base + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
	}

	private Application app;
	private Activity activity;
	private NPTwitter twitter;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		NPAccount.getInstance(app);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		twitter = new NPTwitter(app, "consumerKey", "consumerSecret", CALLBACK);
		twitter.logout(app, null);
	}

	/** Runs the main looper until the connector has answered n times (its work runs on its own threads). */
	private static Results until(Results r, int n) throws InterruptedException {
		for (int i = 0; i < 200 && r.codes.size() < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return r;
	}

	/** Starts a login and waits for the auth dialog to load the sign-in page; returns the dialog's web view. */
	private WebView signInPage(Results login) throws InterruptedException {
		twitter.login(activity, login);
		WebView page = ((NPTwitterAuthDialog) ShadowDialog.getLatestDialog()).webView;
		for (int i = 0; i < 200 && !String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("oauth/authorize"); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return page;
	}

	private static byte[] body(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void signInThroughTheAuthDialogThenProfileFriendsAndPost() throws Exception {
		try (LocalWeb web = new LocalWeb(PORT)) {
			web.serve("/oauth/request_token", body("oauth_token=rt&oauth_token_secret=rs&oauth_callback_confirmed=true"));
			web.serve("/oauth/access_token", body("oauth_token=4242-at&oauth_token_secret=as&user_id=4242&screen_name=mapler"));

			// the player first declines on Twitter's page: a cancel
			Results denied = new Results();
			WebView page = signInPage(denied);
			assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("oauth/authorize?oauth_token=rt"));
			shadowOf(page).getWebViewClient().onPageStarted(page, CALLBACK + "?denied=rt", null);
			assertEquals(10006, until(denied, 1).last());

			Results login = new Results();
			page = signInPage(login);
			shadowOf(page).getWebViewClient().onPageStarted(page, CALLBACK + "?oauth_token=rt&oauth_verifier=v1", null);
			assertEquals(0, until(login, 1).last());
			assertEquals("4242", login.bundle.getString(NPSns.KEY_ID));
			assertEquals("4242-at", login.bundle.getString(NPSns.KEY_ACCESSTOKEN));
			assertEquals("4242", NPPrefCtl.getInstance().getTwitterId());

			web.serve("/1.1/users/show.json", body("{\"id\":4242,\"name\":\"Mapler\",\"screen_name\":\"mapler\",\"profile_image_url\":\"http://pic.example/4242.png\"}"));
			web.serve("/1.1/friends/list.json", body("{\"users\":[{\"id\":1,\"name\":\"Ann\",\"screen_name\":\"ann\"},{\"id\":2,\"name\":\"Bo\",\"screen_name\":\"bo\"}],\"next_cursor\":0,\"previous_cursor\":0}"));
			web.serve("/1.1/statuses/update.json", body("{\"id\":77,\"text\":\"Level 30!\",\"created_at\":\"Thu Dec 10 22:00:00 +0000 2026\"}"));
			Results r = new Results();
			twitter.getUserInfo(app, r);
			until(r, 1);
			assertEquals("mapler", r.bundle.getString(NPSns.KEY_NAME));
			assertEquals(NPSns.GENDER_NONE, r.bundle.getInt(NPSns.KEY_GENDER));
			twitter.getFriends(app, false, r);
			until(r, 2);
			assertEquals(0, r.last());
			assertEquals("bo", r.users.get(1).accountName);
			twitter.sendPost("Level 30!", r);
			until(r, 3);
			assertEquals(0, r.last());
			assertTrue(web.requests.toString(), web.requests.contains("/1.1/statuses/update.json"));
		}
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
		assertEquals("[90803, 90803, 90803]", r.codes.toString());

		Results login = new Results();
		twitter.login(activity, login);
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
		assertEquals("[90805, 90809, 90909090, 0]", offline.codes.toString());
		assertEquals("4242", offline.bundle.getString(NPSns.KEY_ID));
	}
}
