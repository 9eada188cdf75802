package kr.co.callalin.npaccount;

import static com.callalin.npaccount.Screens.agreeTerms;
import static com.callalin.npaccount.Screens.next;
import static com.callalin.npaccount.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.npaccount.NPFullBannerActivity;
import com.callalin.npaccount.NPPlateActivity;
import com.callalin.npaccount.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Cocos2d-x bridge: each call answers C++ through a named callback with a JSON string.
 */
@RunWith(RobolectricTestRunner.class)
public class NPAForCocos2dxTest {
	private final NPPlatformServer server = new NPPlatformServer();
	private Activity host;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		NPAForCocos2dx.getInstance(host);
		NPAForCocos2dx.npaInstance().initAccount();
		// Answers are cleared after setup, so answer(1) is the first answer caused by the test
		// itself.
		ShadowNPAForCocos2dx.answers.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Waits for the n-th answer to C++; returns {callback, JSON}. */
	private static String[] answer(int n) throws Exception {
		// n counts from 1. Answers can arrive after the call returns, so this waits for them.
		until(() -> ShadowNPAForCocos2dx.answers.size() >= n);
		return ShadowNPAForCocos2dx.answers.get(n - 1);
	}

	@Test
	public void loginAnswersThroughTheOlderCallbacks() throws Exception {
		NPAForCocos2dx.login("OnLogin", 9999);
		agreeTerms(host);
		// Login answers only after the host relays the activity result. All three bridge tests
		// relay request code 38932.
		NPAForCocos2dx.onActivityResult(host, 38932, Activity.RESULT_OK, null);
		String[] login = answer(1);
		assertEquals("OnLogin", login[0]);
		// siblingLoginType echoes the login type passed to login, here 9999.
		assertTrue(login[1], login[1].startsWith("{\"code\":" + NPError.SUCCESS_LOGIN + ",\"result\":{\"siblingLoginType\":9999"));
	}

	@Test
	public void userInfoWithoutALoginAnswersItsFailure() throws Exception {
		NPAForCocos2dx.userinfo("OnUserInfo");
		String[] failed = answer(1);
		assertEquals("OnUserInfo", failed[0]);
		// Without a login, userinfo still answers its callback, with FAIL_GETUSERINFO and a nested
		// error object.
		assertTrue(failed[1], failed[1].startsWith("{\"code\":" + NPError.FAIL_GETUSERINFO + ",\"error\":{\"code\":"));
	}

	@Test
	public void aPlateActionReachesItsCallback() throws Exception {
		NPAForCocos2dx.showPlate(1, "OnPlate", "{}");
		NPPlateActivity plate = next(host, NPPlateActivity.class);
		ViewGroup items = (ViewGroup) plate.findViewById(R.id.plate_item);
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			if ("Event".equals(((TextView) item).getText().toString())) {
				item.performClick();
			}
		}
		String[] action = answer(1);
		assertEquals("OnPlate", action[0]);
		// The plate action arrives as a JSON string inside the answer, so its quotes come escaped
		// as \".
		assertTrue(action[1], action[1].contains("\\\"event\\\":\\\"spring\\\""));
	}

	@Test
	public void aBannerClickAnswersItsBannerSet() throws Exception {
		NPAForCocos2dx.showBanner(1, "https://maple.example/b.png", "start", "OnBanner");
		NPFullBannerActivity banner = next(host, NPFullBannerActivity.class);
		banner.findViewById(R.id.npbanner_go_ll).performClick();
		assertEquals("OnBanner", answer(1)[0]);
		// Calling answer(1) again returns the same first answer. It does not wait for a new one.
		assertEquals("{\"result\":{\"bannerUrl\":\"https://maple.example/b.png\",\"identifier\":\"start\"}}", answer(1)[1]);
	}
}
