package kr.co.callalin.npaccount;

import static com.callalin.npaccount.Screens.agreeTerms;
import static com.callalin.npaccount.Screens.next;
import static com.callalin.npaccount.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.callalin.npaccount.NPEndingBannerActivity;
import com.callalin.npaccount.NPFullBannerActivity;
import com.callalin.npaccount.NPNoticeActivity;
import com.callalin.npaccount.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

/**
 * Gideros bridge: each answer is a native call of name, JSON and the callback id the caller
 * passed.
 */
@RunWith(RobolectricTestRunner.class)
public class NPAForGiderosTest {
	private final NPPlatformServer server = new NPPlatformServer();
	private Activity host;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		NPAForGideros.onCreate(host);
		NPAForGideros.npaInstance().initAccount();
		// Cleared after init, so answer(1) is the test's own first call.
		ShadowNPAForGideros.calls.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits for the host's n-th native call; returns it. */
	private static List<Object> answer(int n) throws Exception {
		// n counts from 1. The call can arrive after the request returns, so this waits.
		until(() -> ShadowNPAForGideros.calls.size() >= n);
		return ShadowNPAForGideros.calls.get(n - 1);
	}

	@Test
	public void loginAnswersOnNPALoginWithItsCallbackId() throws Exception {
		NPAForGideros.login(7, 9999);
		agreeTerms(host);
		NPAForGideros.onActivityResult(host, 38932, Activity.RESULT_OK, null);
		List<Object> login = answer(1);
		assertEquals("onNPALogin", login.get(0));
		assertTrue((String) login.get(1), ((String) login.get(1)).contains("\"errorCode\":0"));
		// The callback id given to login comes back as the third element.
		assertEquals(7, login.get(2));

		NPAForGideros.getLoginType(8);
		// getLoginType reports the type of the earlier login, 9999, as the second native call.
		assertTrue((String) answer(2).get(1), ((String) answer(2).get(1)).contains("\"loginType\":9999"));
	}

	@Test
	public void theNoticeAnswersOnNPACloseWhenClosed() throws Exception {
		NPAForGideros.showNotice(3);
		NPNoticeActivity notice = next(host, NPNoticeActivity.class);
		notice.webClose(null);
		assertEquals("onNPAClose", answer(1).get(0));
		// The notice answers with the id given to showNotice, here 3.
		assertEquals(3, answer(1).get(2));
	}

	@Test
	public void aBannerClickReachesLuaAndDismissBannerClosesIt() throws Exception {
		NPAForGideros.showBanner(4, 1);
		NPFullBannerActivity banner = next(host, NPFullBannerActivity.class);
		banner.findViewById(R.id.npbanner_go_ll).performClick();
		// The first argument of showBanner, 4, is the callback id, and it comes back last. The
		// landing URL comes from the banner data.
		assertEquals(List.of("onNPABannerClick", "https://example.invalid/land100", 4), answer(1));
		NPAForGideros.dismissBanner();
		// dismissBanner finishes the open banner activity.
		assertTrue(banner.isFinishing());
	}

	@Test
	public void anEndingBannerClickReachesLuaAndDismissEndingBannerClosesIt() throws Exception {
		NPAForGideros.showEndingBanner(6);
		NPEndingBannerActivity ending = next(host, NPEndingBannerActivity.class);
		ending.findViewById(R.id.npendingbanner_img).performClick();
		assertEquals(List.of("onNPAEndingBannerClick", "https://example.invalid/land100", 6), answer(1));
		NPAForGideros.dismissEndingBanner();
		assertTrue(ending.isFinishing());
	}

	@Test
	public void aRefusedPushRegistrationReachesLua() throws Exception {
		NPAForGideros.pushInit(9, "1234567890");
		assertEquals("onNPAGcmError", answer(1).get(0));
		// A refused push registration answers onNPAGcmError with errorCode 1203 and callback id 9.
		assertTrue((String) answer(1).get(1), ((String) answer(1).get(1)).contains("\"errorCode\":1203"));
		assertEquals(9, answer(1).get(2));
	}

	@Test
	public void anNpsnQueryForATypeWithoutAScreenAnswersItsError() throws Exception {
		NPAForGideros.queryNpsnByLoginType(5, 101);
		List<Object> query = answer(1);
		assertEquals("onNPAQueryNpsn", query.get(0));
		// Login type 101 has no screen for an NPSN query, so the query answers errorCode 90014.
		assertTrue((String) query.get(1), ((String) query.get(1)).contains("\"errorCode\":" + 90014));
	}
}
