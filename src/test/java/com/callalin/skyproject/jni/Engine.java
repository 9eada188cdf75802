package com.callalin.skyproject.jni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.vending.billing.PlayBillingService;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.ngsa.ShadowNgsa;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

	/** The engine, Ngsa and billing stand-ins as new, and no views left from an earlier game. */
	public static void resetStandIns() throws Exception {
		ShadowNatives.reset();
		ShadowNgsa.reset();
		Field instance = ViewController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		PlayBillingService.register(RuntimeEnvironment.getApplication());
	}

	public static <T extends Activity> ActivityController<T> launch(Class<T> activityClass) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass).create().start().resume().visible();
		idle();
		return controller;
	}

	public static Object call(String name, Object... args) throws Exception {
		for (Method method : Natives.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				method.setAccessible(true);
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
