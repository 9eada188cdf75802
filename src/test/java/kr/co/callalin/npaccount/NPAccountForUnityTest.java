package kr.co.callalin.npaccount;

import static com.callalin.npaccount.Screens.agreeTerms;
import static com.callalin.npaccount.Screens.next;
import static com.callalin.npaccount.Screens.open;
import static com.callalin.npaccount.Screens.started;
import static com.callalin.npaccount.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;

import com.callalin.npaccount.NPGetNexonSNActivity;
import com.callalin.npaccount.NPNoticeActivity;
import com.callalin.npaccount.R;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Unity bridge: methods are called by name with JSON arguments, and answers go to the "NPAccount"
 * object.
 */
@RunWith(RobolectricTestRunner.class)
public class NPAccountForUnityTest {
	private final NPPlatformServer server = new NPPlatformServer();
	private Activity unity;
	private NPAccountForUnityObject object;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.start();
		unity = Robolectric.buildActivity(Activity.class).setup().get();
		// The same service id "1001" is sent as a request header in the request tests.
		object = new NPAccountForUnityObject(unity, "1001");
		NPAccount.getInstance(RuntimeEnvironment.getApplication()).initAccount();
		UnityPlayer.messages.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits for the n-th message to Unity; returns its method and payload. */
	private static String[] message(int n) throws Exception {
		until(() -> UnityPlayer.messages.size() >= n);
		// Every message must target the "NPAccount" object, or this fails.
		String[] m = UnityPlayer.messages.get(n - 1);
		assertEquals("NPAccount", m[0]);
		return new String[] { m[1], m[2] };
	}

	@Test
	public void reflectiveLoginFillsActivityAndListenerThenAnswersOnResult() throws Exception {
		// Arguments come as a JSON array: "[9999]" is one argument, the login type.
		object.ExecuteMethod(unity, "login", "[9999]");
		agreeTerms(unity);
		NPAccountForUnity.instance.onActivityResult(unity, 38932, Activity.RESULT_OK, null);
		String[] result = message(1);
		assertEquals("OnResult", result[0]);
		assertTrue(result[1], result[1].contains("\"errorCode\":0") && result[1].contains("\"requestTag\":9999"));
		// The token in the answer must equal the server's current token for the stored NPSN.
		assertTrue(result[1], result[1].contains("\"npToken\":\"" + server.user(NPPrefCtl.getInstance().getNPSN()).token + "\""));

		object.ExecuteMethod(unity, "loadLoginType", "");
		// loadLoginType with no arguments fills loginType with the type of the earlier login.
		assertEquals(9999, object.loginType);
	}

	@Test
	public void theNoticeClosesWithOnClose() throws Exception {
		object.ExecuteMethod(unity, "showNotice", "[\"close\"]");
		NPNoticeActivity notice = next(unity, NPNoticeActivity.class);
		notice.webClose(null);
		assertEquals("OnClose", message(1)[0]);
	}

	@Test
	public void theHelpCenterTakesTheGamesDetailsAsAnObject() throws Exception {
		// The arguments here are a JSON object. Each questionInfos entry ends up URL-encoded in
		// the P3 query value: "lv 30" becomes "lv%2030".
		object.ExecuteMethod(unity, "showHelpCenter", "{\"questionInfos\":[\"lv 30\"]}");
		String url = shadowOf(unity).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.endsWith("&P3=lv%2030"));
	}

	@Test
	public void aBannerGroupWithoutBannersAnswersOnBannerFailed() throws Exception {
		object.ExecuteMethod(unity, "showBanner", "[7]");
		String[] failed = message(1);
		assertEquals("OnBannerFailed", failed[0]);
		// Banner group 7 has no banners, so it answers OnBannerFailed with 90001.
		assertTrue(failed[1], failed[1].contains("\"errorCode\":" + 90001));
	}

	@Test
	public void getNexonSNOpensItsScreenAndAnswersTheSN() throws Exception {
		object.ExecuteMethod(unity, "getNexonSN", "");
		// The screen must be started for a result with request code 38935, the code relayed below.
		ShadowActivity.IntentForResult request = started(unity, NPGetNexonSNActivity.class, 38935);
		NPGetNexonSNActivity screen = open(NPGetNexonSNActivity.class, request.intent, unity);
		((EditText) screen.findViewById(R.id.nplogin_id)).setText("mapler");
		((EditText) screen.findViewById(R.id.nplogin_pw)).setText("pw1234");
		screen.Confirm(null);
		until(screen::isFinishing);
		// The host relays the screen's own result code and intent, as the activity would.
		NPAccountForUnity.instance.onActivityResult(unity, 38935, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// The cast to long comes before abs, so a hash of Integer.MIN_VALUE still gives a positive
		// number.
		assertTrue(message(1)[1], message(1)[1].contains("\"nexonSN\":" + Math.abs((long) "mapler".hashCode())));
	}
}
