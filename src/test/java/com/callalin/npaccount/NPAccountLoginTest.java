package com.callalin.npaccount;

import static com.callalin.npaccount.Screens.agreeTerms;
import static com.callalin.npaccount.Screens.click;
import static com.callalin.npaccount.Screens.open;
import static com.callalin.npaccount.Screens.started;
import static com.callalin.npaccount.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callalin.npaccount.view.NPEditText;
import com.facebook.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Files;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPlatformServer;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPGetFriendsResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.npaccount.sns.NPGooglePlus;

/**
 * Login, logout and account-conflict flows of NPAccount, run against a local NPPlatformServer.
 */
@RunWith(RobolectricTestRunner.class)
public class NPAccountLoginTest {
	private final NPPlatformServer server = new NPPlatformServer();
	private NPAccount account;
	private Activity game;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.start();
		account = NPAccount.getInstance(RuntimeEnvironment.getApplication(), "1001");
		account.initAccount();
		// Clears any Facebook session so each test starts with no active session.
		Session.setActiveSession(null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private NPResult guestLogin() throws Exception {
		// Every guest login in this class goes through the same shared helper.
		return Screens.guestLogin(account, game);
	}

	@Test
	public void twoInstallsGetTwoGuests() throws Exception {
		guestLogin();
		long first = NPPrefCtl.getInstance().getNPSN();
		Screens.Results results = new Screens.Results();
		account.logout(results);
		results.last();
		// A new external storage directory is what makes the second login a second install; the
		// test expects it to produce a different NPSN.
		ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("second-install"));
		guestLogin();
		assertNotEquals(first, NPPrefCtl.getInstance().getNPSN());
	}

	@Test
	public void aReturningNaverUserKeepsOneAccount() throws Exception {
		Screens.login(account, game, 104);
		long first = NPPrefCtl.getInstance().getNPSN();
		Screens.Results results = new Screens.Results();
		account.logout(results);
		results.last();
		account.login(game, 104, results);
		// The logout result is counted too, so the repeat login is the second entry.
		until(() -> results.all.size() == 2);
		assertEquals(0, results.last().errorCode);
		assertEquals(first, NPPrefCtl.getInstance().getNPSN());
	}

	@Test
	public void googleFriendsAreAskedWithTheLoginsToken() throws Exception {
		Screens.login(account, game, 103);
		Screens.Results results = new Screens.Results();
		account.getFriends(103, 0, null, results);
		results.last();
		// The token sent as memToken must equal the password the server holds for the logged-in
		// user.
		assertEquals(server.user(NPPrefCtl.getInstance().getNPSN()).passwd, server.lastCall("getFriendsOfExtraMembership").params.get("memToken"));
	}

	@Test
	public void daumLoginIsTaggedAsDaumAndItsClosedPageIsADenial() throws Exception {
		Screens.Results results = new Screens.Results();
		account.login(game, 5, results);
		// Closing the Daum web page with no result counts as the user denying access.
		open(NPDaumLoginWebActivity.class, started(game, NPDaumLoginWebActivity.class, 38940).intent, game).webClose(null);
		assertEquals(NPResult.CODE_DAUMCHN_ACCESS_DENIED, results.last().errorCode);
		assertEquals(NPRequestType.LoginWithDaumChannel.getCode(), results.last().requestTag);
	}

	@Test
	public void refusedTermsKeepNoLogin() throws Exception {
		Screens.Results results = new Screens.Results();
		account.login(game, 9999, results);
		NPTermsActivity terms = open(NPTermsActivity.class, started(game, NPTermsActivity.class, 38932).intent, game);
		click(terms, R.id.npterms_disagree);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
		// The request code must be the one the terms screen was started with (38932).
		account.onActivityResult(game, 38932, Activity.RESULT_CANCELED, null, results);
		assertEquals(NPResult.CODE_LOGIN_USER_CANCELED, results.last().errorCode);
		// -1 means no login type is kept.
		assertEquals(-1, account.getLoginType());
	}

	@Test
	public void termsThatCannotLoadLetThePlayerGoBack() throws Exception {
		account.login(game, 9999, new Screens.Results());
		ShadowActivity.IntentForResult request = started(game, NPTermsActivity.class, 38932);
		// The address is put back after the stop, so the terms screen still targets the closed
		// server and its load fails.
		String address = System.getProperty("npaccount.server");
		server.stop();
		System.setProperty("npaccount.server", address);
		NPTermsActivity terms = open(NPTermsActivity.class, request.intent, game);
		// Back is pressed only after the loading dialog has gone.
		until(() -> !terms.progressDialog.isShowing());
		terms.onBackPressed();
		assertTrue(terms.isFinishing());
	}

	@Test
	public void emailSignUpThenLoginThenWrongPassword() throws Exception {
		Screens.Results results = new Screens.Results();
		account.login(game, 4, results);
		NPEmailLoginCheckActivity check = open(NPEmailLoginCheckActivity.class, started(game, NPEmailLoginCheckActivity.class, 38941).intent, game);
		((NPEditText) check.findViewById(R.id.etEmailInput)).setText("maple@example.com");
		click(check, R.id.btContinue);
		NPEmailSignUpActivity signUp = open(NPEmailSignUpActivity.class, started(check, NPEmailSignUpActivity.class, 38942).intent, check);
		assertEquals("maple@example.com", text(signUp, R.id.tvEmail));
		((NPEditText) signUp.findViewById(R.id.etPasswordInput)).setText("secret1");
		click(signUp, R.id.btSignUp);
		agreeTerms(signUp);
		// Sign-up success is passed on in the isLoginSuccess extra of the next screen.
		assertTrue(shadowOf(signUp).getNextStartedActivity().getBooleanExtra("isLoginSuccess", false));
		account.onActivityResult(game, 38941, Activity.RESULT_OK, null, results);
		assertEquals(0, results.last().errorCode);
		assertEquals(4, account.getLoginType());
		assertEquals("maple@example.com", NPPrefCtl.getInstance().getEmailId());

		account.logout(results);
		// Logout completes asynchronously; the login screen is opened only after the login type
		// reads -1.
		until(() -> account.getLoginType() == -1);
		NPEmailLoginActivity login = open(NPEmailLoginActivity.class, new Intent().putExtra("email", "maple@example.com"), check);
		NPEditText password = (NPEditText) login.findViewById(R.id.etPasswordInput);
		password.setText("wrong1");
		click(login, R.id.btLogin);
		until(() -> login.findViewById(R.id.tvMessageArea).getVisibility() == View.VISIBLE);
		assertEquals(login.getString(R.string.np_email_login_check_password_msg), text(login, R.id.tvMessageArea));
		password.setText("secret1");
		// Drains the screens started so far, so the peek below sees only what the second login
		// starts.
		while (shadowOf(login).getNextStartedActivity() != null) {
			// the screens started so far
		}
		click(login, R.id.btLogin);
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent back = shadowOf(login).getNextStartedActivity();
		assertEquals(NPEmailLoginCheckActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getBooleanExtra("isLoginSuccess", false));
		assertEquals(4, account.getLoginType());
	}

	@Test
	public void facebookIconLogsInThroughTheFacebookStandIn() throws Exception {
		NPLoginATypeSelectActivity select = open(NPLoginATypeSelectActivity.class,
				new Intent().putExtra("useFacebook", true).putExtra("useGuest", true), game);
		View icon = select.findViewById(R.id.accounTypeIconLayout).findViewWithTag("facebook");
		assertTrue(icon.getHeight() > 0); // on screen: the spacers above and below share what is left
		icon.performClick();
		agreeTerms(select);
		until(select::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(101, account.getLoginType());
		assertEquals(Session.USER_ID, server.user(NPPrefCtl.getInstance().getNPSN()).memID);

		// a cancelled Google account chooser is Google's, not a Facebook login
		Screens.Results results = new Screens.Results();
		account.onActivityResult(game, NPGooglePlus.REQUEST_RESOLVE_ERROR, Activity.RESULT_CANCELED, null, results);
		assertTrue(results.all.isEmpty());
	}

	@Test
	public void nexonComLoginFromTheButtonScreen() throws Exception {
		NPLoginSelectActivity select = open(NPLoginSelectActivity.class, new Intent().putExtra("useNexonCom", true), game);
		click(select, R.id.nplogin_nxcom_btn);
		NPLoginActivity login = open(NPLoginActivity.class, started(select, NPLoginActivity.class, 38931).intent, select);
		((EditText) login.findViewById(R.id.nplogin_id)).setText("mapler");
		((EditText) login.findViewById(R.id.nplogin_pw)).setText("pw1234");
		click(login, R.id.nplogin_login_btn);
		agreeTerms(login);
		assertTrue(login.isFinishing());
		// Hands the select screen the OK result that the finished login screen would return.
		shadowOf(select).receiveResult(new Intent(select, NPLoginActivity.class), Activity.RESULT_OK, null);
		until(select::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals(1, account.getLoginType());
		assertEquals("mapler", account.getLastNexonComID());
	}

	@Test
	public void userInfoAndFriendsOfTheLoggedInUser() throws Exception {
		Screens.Results results = new Screens.Results();
		account.NXLogin(game, "friend", "pw", results);
		// Logging in once as "friend" registers that account, so the later friends list has
		// someone to return.
		agreeTerms(game);
		account.onActivityResult(game, 38932, Activity.RESULT_OK, null, results);
		results.last();
		account.logout(results);
		until(() -> results.all.size() == 2);
		account.NXLogin(game, "friend", "wrong", results);
		// Results so far: friend login 1, logout 2, wrong password 3; the mapler login is 4, user
		// info 5, friends 6.
		until(() -> results.all.size() == 3);
		assertEquals(NPResult.CODE_EMAIL_LOGIN_PASSWORD_INVAILD, results.last().errorCode);
		account.NXLogin(game, "mapler", "pw", results);
		agreeTerms(game);
		account.onActivityResult(game, 38932, Activity.RESULT_OK, null, results);
		until(() -> results.all.size() == 4);

		account.getUserInfo(results);
		until(() -> results.all.size() == 5);
		assertEquals(NPPrefCtl.getInstance().getNPSN(), ((NPUserInfoResult) results.last()).result.npsn);
		account.getFriends(1, 0, null, results);
		until(() -> results.all.size() == 6);
		NPGetFriendsResult friends = (NPGetFriendsResult) results.last();
		assertEquals(1, friends.result.friends.size());
		assertEquals("friend", friends.result.friends.get(0).memID);
	}

	@Test
	public void anotherAccountOnALoggedInDeviceIsResolvedByLoggingOutTheFirst() throws Exception {
		guestLogin();
		long guest = NPPrefCtl.getInstance().getNPSN();
		Screens.Results results = new Screens.Results();
		account.login(game, 101, results);
		NPResult conflict = results.last();
		// A second account on a device that already has a login is not logged in straight away; it
		// asks to be resolved.
		assertEquals(NPResult.CODE_USING_NPSN_USER_NEED_RESOLVE, conflict.errorCode);
		// errorDetail carries the NPSN of the current user as text.
		assertEquals(String.valueOf(guest), conflict.errorDetail);
		// The guest stays logged in until the conflict is resolved.
		assertEquals(guest, NPPrefCtl.getInstance().getNPSN());

		account.resolveAlreadyLoginedUser(game, results);
		agreeTerms(game);
		account.onActivityResult(game, 38932, Activity.RESULT_OK, null, results);
		until(() -> results.all.size() == 2);
		assertEquals(0, results.last().errorCode);
		assertEquals(101, account.getLoginType());
		assertTrue(NPPrefCtl.getInstance().getNPSN() != guest);
		// Resolving logs the guest out, so the server no longer holds a token for it.
		assertNull(server.user(guest).token);
	}

	@Test
	public void passwordResetMailsTheAccountThenLeadsBackToTheLogin() throws Exception {
		Screens.Results results = new Screens.Results();
		account.emailSignUp(null, "reset@example.com", "secret1", results);
		results.last();
		NPEmailResetPasswordActivity reset = open(NPEmailResetPasswordActivity.class, new Intent(), game);
		((NPEditText) reset.findViewById(R.id.etEmailInput)).setText("not-an-address");
		click(reset, R.id.btResetPasswd);
		// A malformed address is rejected on the screen with a format warning.
		assertEquals(reset.getString(R.string.np_email_reset_check_email_format_warning_msg), text(reset, R.id.tvMessageArea));
		((NPEditText) reset.findViewById(R.id.etEmailInput)).setText("reset@example.com");
		click(reset, R.id.btResetPasswd);
		NPEmailResetPasswordSuccessActivity sent = open(NPEmailResetPasswordSuccessActivity.class,
				started(reset, NPEmailResetPasswordSuccessActivity.class, 38941).intent, reset);
		assertEquals("reset@example.com", server.lastCall("requestResetPasswordNPAA").params.get("userID"));
		assertTrue(text(sent, R.id.tvMessageArea).contains("reset@example.com"));
		click(sent, R.id.btGoBack);
		// "Go back" leads to the email login screen.
		assertEquals(NPEmailLoginActivity.class.getName(), shadowOf(sent).getNextStartedActivity().getComponent().getClassName());
	}
}

