package com.callalin.mapleliven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.ShadowNatives;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start activity routes by the app's package; every store build's activity starts the game. */
@RunWith(RobolectricTestRunner.class)
public class MapleLiveStartActivityTest {

	/** The start activity as installed in another store build's app. */
	public static class InApp extends MapleLiveStartActivity {
		/**
		 * Static so it can be set before Robolectric builds the activity; each routeFor call
		 * overwrites it.
		 */
		static String packageName;

		@Override
		public String getPackageName() {
			return packageName;
		}
	}

	/**
	 * The start activity must finish in onCreate whatever the package. The route is the activity
	 * it started, or null when none was started.
	 */
	private static Intent routeFor(String packageName) {
		InApp.packageName = packageName;
		Activity start = Robolectric.buildActivity(InApp.class).create().get();
		assertTrue(start.isFinishing());
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void routesByPackage() {
		assertEquals("com.callalin.mapleliven.chatkeyboard.MapleLiveActivity_G", routeFor("com.callalin.mapleliven.gp").getComponent().getClassName());
		assertEquals("com.callalin.mapleliven.iap.MapleLiveActivity_T", routeFor("com.callalin.mapleliven.t").getComponent().getClassName());
		// The pkt package has no route, so nothing is started.
		assertNull(routeFor("jp.co.callalin.pkt"));
	}

	@Test
	public void everyStoreBuildStartsTheGame() throws Exception {
		String[] builds = { "com.callalin.mapleliven.chatkeyboard.MapleLiveActivity_G",
				"com.callalin.mapleliven.chatkeyboard.MapleLiveActivity_GP_Jp_T", "com.callalin.mapleliven.gp.Eng_NT.MapleLiveActivity_G_Eng_NT",
				"com.callalin.mapleliven.gp.Jp_C.MapleLiveActivity_G_Jp_C", "jp.co.callalin.maplelive.gp.MapleLiveActivity_GP_Jp_CT",
				"jp.co.callalin.pkt.MapleLiveActivity_GP_Jp", "jp.co.callalin.pkt_CD.MapleLiveActivity_GP_Jp_CD",
				"com.quanemex.pocketmaplestory_CT.MapleLiveActivity_GP_Ti_CT", "com.galrara.mxd_CT.MapleLiveActivity_GP_Ch_CT",
				"com.galrara.mxd_NT.MapleLiveActivity_GP_Ch_NT", "com.callalin.mapleliven.iap.MapleLiveActivity_T" };
		for (String build : builds) {
			Activity game = Engine.startGame(Class.forName(build).asSubclass(Activity.class)).get();
			// Exactly one resume is required per build. That holds only if each startGame begins
			// from empty call records.
			assertEquals(build, 1, ShadowNatives.callsOf("nativeResume").size());
			assertEquals(build, game, MapleLive.mActivity);
			Engine.call("RequestProductPrices");
			// A price request must answer with either prices or a purchase callback, never both
			// and never neither.
			assertEquals(build, 1, ShadowNatives.callsOf("SetProductPrices").size() + ShadowNatives.callsOf("PurchaseCB").size());
		}
	}
}
