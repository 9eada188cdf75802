package com.callalin.mapleliven;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.callalin.skyproject.fw.CMHttpUrlConnection;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.LocalWeb;
import com.callalin.skyproject.jni.ShadowNatives;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Callable;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's HTTP requests and the game's background fetches, against a local web server. */
@RunWith(RobolectricTestRunner.class)
public class MapleLiveTest {

	@After
	public void tearDown() {
		// These properties point the game's background fetches at the local server. Clearing them
		// keeps later tests on their defaults.
		for (String setting : new String[] { "maplelive.mlink", "maplelive.cheat", "maplelive.installping", "maplelive.serverlist" }) {
			System.clearProperty(setting);
		}
	}

	/**
	 * Polls up to 200 times at 25 ms, about 5 seconds, then checks once more so that a late
	 * success still passes.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
		}
		assertTrue("timed out", done.call());
	}

	@Test
	public void engineRequestsReachTheCompleteOrFailedState() throws Exception {
		Engine.startGame(MapleLiveActivity_GP_Jp.class);
		byte[] body = "notice text".getBytes(StandardCharsets.UTF_8);
		try (LocalWeb web = new LocalWeb()) {
			Engine.call("HttpConnection", web.serve("/notice.txt", body));
			// The request runs off the test thread, so the state is polled until COMPLETE.
			await(() -> (Integer) Engine.call("GetHttpRequestState") == CMHttpUrlConnection.HTTPSTATE_COMPLETE);
			assertEquals(body.length, Engine.call("GetHTTPRequestRecBufSize"));
			assertArrayEquals(body, (byte[]) Engine.call("GetHttpRequestRcvBuf"));

			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// A real 2×2 PNG is served, and the image fetch must return its bytes unchanged.
			Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			Engine.call("GetUrlImageData", web.serve("/face.png", png.toByteArray()));
			await(() -> (Integer) Engine.call("GetHttpRequestState") == CMHttpUrlConnection.HTTPSTATE_COMPLETE);
			assertArrayEquals(png.toByteArray(), (byte[]) Engine.call("GetHttpRequestRcvBuf"));
		}

		// By now the local server is closed. A refused address must end in FAIL rather than stay
		// in progress.
		Engine.call("HttpConnection", LocalWeb.refused());
		await(() -> (Integer) Engine.call("GetHttpRequestState") == CMHttpUrlConnection.HTTPSTATE_FAIL);
	}

	@Test
	public void backgroundFetchesReachTheEngine() throws Exception {
		try (LocalWeb web = new LocalWeb()) {
			// The market link file has three lines, and only the first becomes marketLinkStr.
			System.setProperty("maplelive.mlink", web.serve("/mlink.txt", "market://details?id=google\nnaver\ntstore\n".getBytes(StandardCharsets.UTF_8)));
			System.setProperty("maplelive.serverlist", web.serve("/servers.txt", "127.0.0.1:9001\n".getBytes(StandardCharsets.UTF_8)));
			System.setProperty("maplelive.cheat", web.serve("/cheat.txt", "speedhack\nmemhack\n".getBytes(StandardCharsets.UTF_8)));
			System.setProperty("maplelive.installping", web.serve("/installs", new byte[0]));
			// Emptied before start so await can tell when the fetch has filled it.
			MapleLive.marketLinkStr = "";

			Engine.startGame(MapleLiveActivity_GP_Jp.class);
			await(() -> !MapleLive.marketLinkStr.isEmpty() && !ShadowNatives.callsOf("SetConnectInfo").isEmpty());
			assertEquals("market://details?id=google", MapleLive.marketLinkStr);
			// A server list line "host:port" reaches the engine as a string host and an int port,
			// 9001.
			assertEquals(Arrays.<Object>asList("127.0.0.1", 9001), ShadowNatives.callsOf("SetConnectInfo").get(0));

			Engine.call("callHttpCheatProcess");
			await(() -> !ShadowNatives.callsOf("SetHttpCheatProcess").isEmpty());
			assertArrayEquals(new String[] { "speedhack", "memhack" }, (String[]) ShadowNatives.callsOf("SetHttpCheatProcess").get(0).get(0));

			Engine.call("callAdenAppHttp");
			// Only the install ping's path and appid query are checked; its empty body is never
			// asserted.
			await(() -> web.requests.stream().anyMatch(r -> r.startsWith("/installs?appid=")));
		}
	}
}
