package kr.co.callalin.npaccount.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.nhn.android.naverlogin.OAuthLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import kr.co.callalin.npaccount.NPAccount;

@RunWith(RobolectricTestRunner.class)
public class NPNaverChannelTest {
	private Application app;
	private Activity activity;
	/**
	 * This is a singleton shared by every test, so each test logs in for itself.
	 */
	private final NPNaverChannel naver = NPNaverChannel.getInstance();

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		NPAccount.getInstance(app);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Logs in; the channel answers once it has the user's id (fetched on a worker thread). */
	private Results login() throws InterruptedException {
		Results r = new Results();
		naver.naverChannelLogin(activity, r);
		// Polls for up to 200 × 20 ms = 4 s, idling the looper each round, because the answer is
		// posted after the worker thread finishes.
		for (int i = 0; i < 200 && r.codes.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return r;
	}

	@Test
	public void loginRefreshAndLogoutKeepTheNaverToken() throws Exception {
		assertEquals(0, login().last());
		// The client id comes from the manifest meta-data.
		assertEquals(app.getPackageManager().getApplicationInfo(app.getPackageName(), 128).metaData.getString("NAVER_OAUTH_CLIENT_ID"),
				OAuthLogin.getInstance().clientId);
		String token = naver.getAccessToken();
		assertNotNull(token);

		Results refreshed = new Results();
		naver.naverChannelRefreshToken(app, refreshed);
		assertEquals(0, refreshed.await(1).last());
		assertNotNull(naver.getAccessToken());

		naver.naverChannelDeleteToken(app);
		shadowOf(Looper.getMainLooper()).idle();
		// The token is deleted off the main thread. This polls for up to 100 × 50 ms = 5 s.
		for (int i = 0; i < 100 && naver.getAccessToken() != null; i++) {
			Thread.sleep(50);
		}
		assertNull(naver.getAccessToken());
		naver.naverChannelRefreshToken(app, refreshed);
		// Refreshing with no token answers 5003.
		assertEquals(5003, refreshed.await(2).last());

		login();
		naver.naverChannelLogout(app);
		// Logout clears the token at once, with no wait.
		assertNull(naver.getAccessToken());
	}

	@Test
	public void cancelFailureAndMissingConfigurationMapToTheirCodes() throws Exception {
		// user_cancel maps to 10006, and any other login error here maps to 32003.
		OAuthLogin.getInstance().failNextLogin("user_cancel");
		assertEquals(10006, login().last());
		OAuthLogin.getInstance().failNextLogin("server_error");
		assertEquals(32003, login().last());

		// Without the client secret in the manifest, login answers 32002.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("NAVER_OAUTH_CLIENT_SECRET");
		assertEquals(32002, login().last());
	}
}
