package com.callalin.skyproject.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Debug;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the engine asks about the device: the native heap size, processes and the app's signing key. */
@RunWith(RobolectricTestRunner.class)
public class NativesTest {

	@Test
	public void heapSizeProcessesAndHashKey() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
		game.processName = "jp.co.callalin.pkt";
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
		other.processName = "com.example.speedhack";
		// Processes and signature are set before the game starts, so it reads these values.
		shadowOf(manager).setProcesses(Arrays.asList(game, other));
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// Signature parses the hex string into the bytes 0x0a, 0x0b, 0x0c.
		info.signatures = new Signature[] { new Signature("0a0b0c") };

		Engine.startGame(MapleLiveActivity_GP_Jp.class);

		// The heap size is a long, truncated to int.
		assertEquals((int) Debug.getNativeHeapSize(), Engine.call("getNativeHeapSize"));
		assertArrayEquals(new String[] { "jp.co.callalin.pkt", "com.example.speedhack" }, (String[]) Engine.call("getRunProcessInfo"));

		// Java's "SHA" is SHA-1; the key is its Base64 form without line breaks.
		byte[] sha = MessageDigest.getInstance("SHA").digest(new byte[] { 0x0a, 0x0b, 0x0c });
		assertEquals(Base64.encodeToString(sha, Base64.NO_WRAP), Engine.call("GetHashKey"));
	}
}
