package kr.co.callalin.npaccount.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.callalin.npaccount.NPDaumLoginWebActivity;
import com.callalin.npaccount.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

import kr.co.callalin.npaccount.NPAccount;

@RunWith(RobolectricTestRunner.class)
public class NPDaumChannelTest {
	private Application app;
	private Activity activity;
	private final NPDaumChannel daum = NPDaumChannel.getInstance();

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		NPAccount.getInstance(app);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		daum.initialize(app);
		daum.expireAuthorization(app);
	}

	/** Authorizes; the login page opens, and Daum redirects it to the URL given. */
	private Results redirect(int type, String url) {
		Results r = new Results();
		daum.authorize(activity, type, r);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(38940, started.requestCode);
		Intent intent = started.intent;
		assertTrue(intent.getStringExtra("authURL"), intent.getStringExtra("authURL").contains("client_id=7654321&redirect_uri=daum-7654321"));
		NPDaumLoginWebActivity page = Robolectric.buildActivity(NPDaumLoginWebActivity.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.npweb_webview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		return r;
	}

	@Test
	public void loginPageRedirectStoresTheTokenUntilExpired() {
		Results r = redirect(NPAccount.REQ_DAUM_CHANNEL_LOGIN_TYPE, "daum-7654321://oauth#access_token=daumtoken&expires_in=3600");
		assertEquals(0, r.last());
		assertTrue(daum.isAuthorized());
		assertEquals("daumtoken", daum.getAccessToken());

		daum.daumChannelLogout(app);
		assertFalse(daum.isAuthorized());
	}

	@Test
	public void deniedExpiredAndMissingClientIdMapToTheirCodes() throws Exception {
		assertEquals(90704, redirect(NPAccount.REQ_DAUM_CHANNEL_LOGIN_TYPE, "daum-7654321://oauth#error=access_denied").last());
		assertEquals(90702, redirect(NPAccount.REQ_DAUM_CHANNEL_LOGIN_TYPE, "daum-7654321://oauth#error=server_error").last());
		// a callback of another scheme is an error only, not followed by a success
		assertEquals("[90702]", redirect(NPAccount.REQ_DAUM_CHANNEL_LOGIN_TYPE, "daum-76543210://oauth#access_token=t&expires_in=3600").codes.toString());
		assertEquals(90707, redirect(NPAccount.REQ_DAUM_CHANNEL_REFRESH_TOKEN_TYPE, "https://logins.daum.net/accounts/loginform.do").last());
		assertFalse(daum.isAuthorized());

		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("DAUM_OAUTH_CLIENT_ID");
		// a client id once read stays in the channel: only a channel first set up without one reports it
		Field single = NPDaumChannel.class.getDeclaredField("instance");
		single.setAccessible(true);
		single.set(null, null);
		Results r = new Results();
		try {
			NPDaumChannel.getInstance().authorize(activity, NPAccount.REQ_DAUM_CHANNEL_LOGIN_TYPE, r);
		} finally {
			single.set(null, daum);
		}
		assertEquals(90701, r.last());
	}
}
