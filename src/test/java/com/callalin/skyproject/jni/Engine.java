package com.callalin.skyproject.jni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.android.vending.billing.PlayBillingService;
import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.views.ChattingView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.ngsa.ShadowNgsa;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the engine does in a test: it starts a game activity on fresh stand-ins, and calls the static
 * Java methods of Natives as it does over JNI (private ones too), letting the main looper run after.
 */
public final class Engine {
	private Engine() {
	}

	public static <T extends Activity> ActivityController<T> startGame(Class<T> activityClass) throws Exception {
		resetStandIns();
		return launch(activityClass);
	}

	/**
	 * The engine, Ngsa and billing stand-ins as new, and no views or chat state left from an earlier game
	 * (the game keeps them in statics, which a new process would start afresh); external storage mounted, as a phone has it.
	 */
	public static void resetStandIns() throws Exception {
		// Set again each time, since tests may change the storage state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Chat flags go back to their starting values; isGeneral and isLock start true, the rest
		// false.
		ChattingView.isGeneral = true;
		ChattingView.isScreat = ChattingView.isParty = ChattingView.isGuild = ChattingView.isAll = false;
		ChattingView.IsChannelListView = false;
		ChattingView.isLock = true;
		ChattingView.allChatOnOff = false;
		ChattingView.selectedFriendNick = null;
		ChattingView.serverList = null;
		ChattingView.pageCount = 0;
		ChattingView.generalTotalMsg = ChattingView.screatTotalMsg = ChattingView.partyTotalMsg = null;
		ChattingView.guildTotalMsg = ChattingView.alllTotalMsg = null;
		MapleLive.m_AudioMgr = null;
		ShadowNatives.reset();
		ShadowNgsa.reset();
		// The private singleton is cleared by reflection, so the new game does not reuse the
		// previous game's controller.
		Field instance = ViewController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// Billing is registered afresh with the application.
		PlayBillingService.register(RuntimeEnvironment.getApplication());
	}

	public static <T extends Activity> ActivityController<T> launch(Class<T> activityClass) {
		// Runs the full lifecycle to visible, then idles so work posted during start has run
		// before the test goes on.
		ActivityController<T> controller = Robolectric.buildActivity(activityClass).create().start().resume().visible();
		idle();
		return controller;
	}

	public static Object call(String name, Object... args) throws Exception {
		// Matched by name and argument count only. If two overloads have the same count, the first
		// returned wins, and getDeclaredMethods has no set order.
		for (Method method : Natives.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				method.setAccessible(true);
				// A null receiver, so only static methods work; exceptions arrive wrapped in
				// InvocationTargetException.
				Object result = method.invoke(null, args);
				idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
