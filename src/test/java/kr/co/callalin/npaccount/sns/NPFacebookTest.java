package kr.co.callalin.npaccount.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.facebook.FacebookAuthorizationException;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.widget.FacebookDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;

@RunWith(RobolectricTestRunner.class)
public class NPFacebookTest {
	private Application app;
	private Activity activity;
	private NPFacebook facebook;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		NPAccount.getInstance(app);
		Request.friends.clear();
		Request.posts.clear();
		FacebookDialog.shares.clear();
		Session.setActiveSession(null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		facebook = new NPFacebook(app);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Results login() {
		Results login = new Results();
		facebook.login(activity, login);
		idle();
		return login;
	}

	@Test
	public void signedInUserReadsProfileFriendsAndPosts() throws Exception {
		Results login = login();
		assertEquals(0, login.last());
		assertEquals(Session.USER_ID, login.bundle.getString(NPSns.KEY_ID));
		String token = login.bundle.getString(NPSns.KEY_ACCESSTOKEN);

		Results r = new Results();
		facebook.isConnect(app, r);
		facebook.getAccessToken(app, r);
		assertEquals(0, r.last());
		assertEquals(token, r.bundle.getString(NPSns.KEY_ACCESSTOKEN));
		assertEquals("facebook", r.bundle.getString(NPSns.KEY_SNS_NAME));

		facebook.getUserInfo(app, r);
		idle();
		assertEquals("local.user@example.com", r.bundle.getString(NPSns.KEY_EMAIL));
		assertEquals(NPSns.GENDER_MALE, r.bundle.getInt(NPSns.KEY_GENDER));
		assertEquals(21, r.bundle.getInt(NPSns.KEY_AGERANGE_MIN));

		for (int i = 0; i < 150; i++) {
			Request.friends.add(new JSONObject().put("id", "f" + i).put("name", "Friend " + i).put("gender", "female"));
		}
		Results page = new Results();
		facebook.getFriends(app, false, page);
		idle();
		assertEquals(100, page.users.size());
		assertTrue(page.hasNext);
		facebook.getFriends(app, true, page);
		idle();
		assertEquals(50, page.users.size());
		assertEquals("f100", page.users.get(0).memID);
		assertFalse(page.hasNext);

		Results all = new Results();
		facebook.getFriendsAll(app, all);
		idle();
		assertEquals(150, all.users.size());
		assertEquals(NPSns.GENDER_FEMALE, all.users.get(149).gender);

		// the first post asks for the publish permission, then feeds; the image goes to photos
		Results posted = new Results();
		facebook.post(activity, NPPrefCtl.getInstance(), "hello", "desc", "http://maple.example/", posted);
		idle();
		facebook.postImage(activity, NPPrefCtl.getInstance(), "look", "http://maple.example/a.png", posted);
		idle();
		assertEquals("[0, 0]", posted.codes.toString());
		assertEquals("[me/feed hello http://maple.example/, me/photos look http://maple.example/a.png]", Request.posts.toString());

		facebook.share(activity, null, "Maple", "Come play", "http://maple.example/");
		assertEquals("[Maple | Come play | http://maple.example/]", FacebookDialog.shares.toString());

		facebook.logout(app, r);
		assertEquals(0, r.last());
		facebook.isConnect(app, r);
		assertEquals(NPFacebook.CODE_FB_NOT_CONNECT, r.last());
		facebook.getAccessToken(app, r);
		assertEquals(NPFacebook.CODE_FB_GET_ACCESSTOKEN_FAILED, r.last());
		facebook.post(activity, NPPrefCtl.getInstance(), "hello", "desc", "http://maple.example/", r);
		assertEquals(NPFacebook.CODE_FB_NOT_CONNECT, r.last());
		facebook.postImage(activity, NPPrefCtl.getInstance(), "look", "http://maple.example/a.png", posted);
		assertEquals(NPFacebook.CODE_FB_NOT_CONNECT, posted.last());
	}

	@Test
	public void failedLoginAndCancelMapToTheirCodes() {
		Session.failNext(new FacebookAuthorizationException("invalid key hash"));
		assertEquals(NPFacebook.CODE_FB_INVALID_APPID_OR_HASHKEY, login().last());

		Results r = new Results();
		Session.setActiveSession(null);
		facebook.onActivityResult(activity, 64206, Activity.RESULT_CANCELED, null, r);
		assertEquals(NPFacebook.CODE_FB_LOAD_FBSESSION_FAILED_IN_ON_ACT_RESULT, r.last());
		login();
		facebook.onActivityResult(activity, 64206, Activity.RESULT_CANCELED, null, r);
		assertEquals(NPFacebook.CODE_FB_LOGIN_USER_CANCELED, r.last());
	}

	@Test
	public void graphErrorsOnProfileMapToCodesAndExpiredSessionsLogOut() {
		login();
		Results r = new Results();
		Request.failNext(100, 0, "bad field");
		facebook.getUserInfo(app, r);
		idle();
		assertEquals(NPFacebook.CODE_FB_UNKNOWN_ERR, r.last());
		assertTrue(facebook.isConnected(app));

		Request.failNext(190, 434, "user left the app");
		facebook.getUserInfo(app, r);
		idle();
		assertEquals(NPFacebook.CODE_FB_WITHDRAWAL_USER, r.last());
		assertFalse(facebook.isConnected(app));

		login();
		Request.failNext(190, 0, "token expired");
		facebook.getFriends(app, false, r);
		idle();
		assertEquals(NPFacebook.CODE_FBGRAPHAPI_FAIL, r.last());
		assertNotNull(r.message);
		assertFalse(facebook.isConnected(app));

		login();
		Request.failNext(190, 0, "token expired");
		facebook.post(activity, NPPrefCtl.getInstance(), "hello", "desc", "http://maple.example/", r);
		idle();
		assertEquals(90502, r.last());
		assertFalse(facebook.isConnected(app));
	}
}
