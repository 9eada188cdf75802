package kr.co.callalin.npaccount.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import android.os.Environment;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPlatformServer;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPAgreeTermResult;
import kr.co.callalin.npaccount.resultset.NPGetEmailUserInfoResult;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;

/**
 * Sends requests straight through NPAccount to the local platform server and checks each result.
 */
@RunWith(RobolectricTestRunner.class)
public class NPRequestTest {
	private final NPPlatformServer server = new NPPlatformServer();
	/**
	 * Results come back through the listener, which need not be the test thread. The queue carries
	 * them across.
	 */
	private final LinkedBlockingQueue<NPResult> results = new LinkedBlockingQueue<NPResult>();
	private final NPAccount.NPListener listener = new NPAccount.NPListener() {
		@Override
		public void onResult(NPResult result) {
			results.add(result);
		}
	};
	private NPAccount account;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.start();
		account = NPAccount.getInstance(RuntimeEnvironment.getApplication(), "1001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private NPResult send(NPRequest request) throws InterruptedException {
		account.sendRequest(request);
		// Waits at most 10 seconds for one result. A null here means the request never answered.
		NPResult result = results.poll(10, TimeUnit.SECONDS);
		assertNotNull("no result", result);
		return result;
	}

	private NPLoginResult signIn(NPRequestType type, String id, String pw, int memType) throws InterruptedException {
		NPSignInRequest signIn = new NPSignInRequest(type, listener);
		signIn.set(id, pw, memType);
		return (NPLoginResult) send(signIn);
	}

	@Test
	public void guestSignsInAgreesTermsAndReadsItsInfoThroughCommonTempAndPrivateKeys() throws Exception {
		// Login type 9999 maps to LoginWithGuest, and requestTag echoes that request's code.
		NPLoginResult login = signIn(NPRequestType.getTypeFromLoginType(9999), null, null, 9999);
		assertEquals(0, login.errorCode);
		assertEquals(NPRequestType.LoginWithGuest.getCode(), login.requestTag);
		NPPrefCtl prefs = NPPrefCtl.getInstance();
		// Sign-in writes the NPSN to the temporary keys only.
		assertEquals(login.result.npSN, prefs.getTempNPSN());

		NPAgreeTermsRequest agree = new NPAgreeTermsRequest(listener);
		// Works on a copy of the returned terms, with every term marked agreed.
		List<NPTerm> terms = new ArrayList<NPTerm>(login.result.termsAgree);
		for (NPTerm term : terms) {
			term.isAgree = 1;
		}
		agree.set(terms);
		NPAgreeTermResult agreed = (NPAgreeTermResult) send(agree);
		assertEquals(0, agreed.errorCode);
		assertEquals(agreed.result.npToken, prefs.getTempNPToken());
		// The server recorded term 1 as agreed (value 1) for this NPSN.
		assertEquals(Integer.valueOf(1), server.user(login.result.npSN).agreed.get(1));

		// Moves the temporary keys into place. User info sent before this step would not carry the
		// new login.
		prefs.copyFromTempKeys();
		NPUserInfoResult info = (NPUserInfoResult) send(new NPGetUserInfoRequest(listener));
		assertEquals(0, info.errorCode);
		assertEquals(login.result.npSN, info.result.npsn);
		assertEquals(9999, info.result.npsnUserInfo.memType);
		// The service id given to getInstance, "1001", goes out in the service-id header.
		assertEquals("1001", server.lastCall("getUserInfo").headers.get(NPRequest.HEADER_SERVICE_ID));
	}

	@Test
	public void emailUserIsReadWithAPlainRequest() throws Exception {
		NPEmailAccountSignUpRequest signUp = new NPEmailAccountSignUpRequest(listener);
		signUp.set("maple@example.com", "secret");
		NPLoginResult login = (NPLoginResult) send(signUp);
		assertEquals(0, login.errorCode);
		NPPrefCtl.getInstance().copyFromTempKeys();

		NPGetEmailUserInfoResult me = (NPGetEmailUserInfoResult) send(new NPGetEmailUserInfoRequest(listener));
		assertEquals(0, me.errorCode);
		assertEquals("maple@example.com", me.email);
		// The email info gives the NPSN as a string, so it is compared as one.
		assertEquals(String.valueOf(login.result.npSN), me.npsn);
	}

	@Test
	public void expiredTokenIsRenewedAndTheRequestSentAgain() throws Exception {
		NPLoginResult login = signIn(NPRequestType.getTypeFromLoginType(9999), null, null, 9999);
		NPPrefCtl.getInstance().copyFromTempKeys();
		// After the token expires, the next request must renew it through createNPToken, store the
		// new token and send the request again.
		server.expireToken(login.result.npSN);

		NPUserInfoResult info = (NPUserInfoResult) send(new NPGetUserInfoRequest(listener));
		assertEquals(0, info.errorCode);
		assertEquals(server.user(login.result.npSN).token, NPPrefCtl.getInstance().getNPToken());
		assertNotNull(server.lastCall("createNPToken"));
	}

	@Test
	public void serverErrorHttpFailureAndUndecryptableBodyReachTheListenerAsErrors() throws Exception {
		// An unknown email answers CODE_NPSN_NOT_FOUND and still carries the request's tag.
		NPGetNpsnRequest unknown = new NPGetNpsnRequest(NPRequestType.GetNpsnWithEmail, listener);
		unknown.set("nobody@example.com", "pw", 4);
		NPResult notFound = send(unknown);
		assertEquals(NPResult.CODE_NPSN_NOT_FOUND, notFound.errorCode);
		assertEquals(NPRequestType.GetNpsnWithEmail.getCode(), notFound.requestTag);

		// Only the next reply is replaced, with bytes that are not encrypted, which answers
		// CODE_PARSE_ERR1.
		server.nextRawAnswer = "not encrypted".getBytes(StandardCharsets.UTF_8);
		NPResult garbled = send(new NPGetCountryRequest(listener));
		assertEquals(NPResult.CODE_PARSE_ERR1, garbled.errorCode);

		// Binding to port 0 and closing at once yields a local port with nothing listening, so the
		// request answers CODE_NETWORK_UNAVAILABLE.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		System.setProperty("npaccount.server", "http://127.0.0.1:" + closed.getLocalPort());
		NPResult unreachable = send(new NPGetCountryRequest(listener));
		assertEquals(NPResult.CODE_NETWORK_UNAVAILABLE, unreachable.errorCode);
	}

	@Test
	public void requestsPastTheOldQueueLimitAllRun() throws Exception {
		// All 15 requests are queued before any result is read. Each must answer with errorCode 0.
		for (int i = 0; i < 15; i++) {
			account.sendRequest(new NPGetTermsRequest(listener));
		}
		for (int i = 0; i < 15; i++) {
			NPResult result = results.poll(10, TimeUnit.SECONDS);
			assertNotNull("request " + i + " never ran", result);
			assertEquals(0, result.errorCode);
		}
		// No result beyond the 15 sent arrives.
		assertTrue(results.isEmpty());
	}
}
