package com.callalin.npaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

/** Test helper: runs the account screens as the SDK starts them, and records what a listener gets. */
public final class Screens {
	/**
	 * Static helpers only; never instantiated.
	 */
	private Screens() {
	}

	/** A listener recording its results. */
	public static final class Results implements NPAccount.NPListener {
		/**
		 * Results may be added from the SDK's worker thread while the test thread reads them in
		 * last(), hence a copy-on-write list.
		 */
		public final List<NPResult> all = new CopyOnWriteArrayList<NPResult>();

		@Override
		public void onResult(NPResult result) {
			all.add(result);
		}

		/**
		 * Waits for at least one result and returns the newest; fails with "timed out" if none
		 * ever arrives.
		 */
		public NPResult last() throws Exception {
			until(() -> !all.isEmpty());
			return all.get(all.size() - 1);
		}
	}

	/** Runs the main looper until the condition holds (requests answer on the SDK's worker thread). */
	public static void until(Callable<Boolean> condition) throws Exception {
		// 500 rounds with 20 ms sleeps give about ten seconds, plus idling time, before the
		// timeout.
		for (int i = 0; i < 500; i++) {
			// Idles before each check, so work the worker thread posted to the main thread has run
			// when the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The screen the activity started for a result, with its request code (the app's other starts are passed over). */
	public static ShadowActivity.IntentForResult started(Activity from, Class<?> screen, int requestCode) throws Exception {
		// A one-element array, since the lambda can only capture effectively final locals.
		ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
		until(() -> {
			// Each call takes an entry off the queue, so starts passed over here are gone for
			// later lookups too.
			for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
				if (screen.getName().equals(next.intent.getComponent().getClassName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		// Checked only once the screen is found, so a wrong code fails here rather than timing
		// out.
		assertEquals(requestCode, found[0].requestCode);
		return found[0];
	}

	/** The screen the activity started, opened (the app's other starts are passed over). */
	public static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
		Intent[] found = new Intent[1];
		until(() -> {
			for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
				if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return open(screen, found[0], from);
	}

	/** Opens a screen with the intent, as started for a result by the caller. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent, Activity caller) {
		// setClass changes the given intent's component to the screen itself.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(caller, screen));
		// Set before setup(), so the screen already sees a calling activity in onCreate.
		shadowOf(controller.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
		return controller.setup().get();
	}

	/** The terms screen the login opened from the activity: every term ticked and agreed; its result goes back to the activity. */
	public static void agreeTerms(Activity from) throws Exception {
		// The same request code that login() hands back to the account in onActivityResult.
		ShadowActivity.IntentForResult request = started(from, NPTermsActivity.class, 38932);
		NPTermsActivity terms = open(NPTermsActivity.class, request.intent, from);
		ViewGroup rows = (ViewGroup) terms.findViewById(R.id.npterms_terms);
		// The term rows are filled after the screen opens; wait until at least one exists.
		until(() -> rows.getChildCount() > 0);
		for (int i = 0; i < rows.getChildCount(); i++) {
			rows.getChildAt(i).findViewById(R.id.npterms_item_checkbox).performClick();
		}
		terms.findViewById(R.id.npterms_agree).performClick();
		// Agreeing finishes the screen; the result code is only read once it is finishing.
		until(terms::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
		// Delivers the terms result to the caller's onActivityResult, as the system would after
		// the screen closes.
		shadowOf(from).receiveResult(request.intent, Activity.RESULT_OK, null);
	}

	/** A guest login from the game, its terms agreed; returns the game's result. */
	public static NPResult guestLogin(NPAccount account, Activity game) throws Exception {
		return login(account, game, 9999);
	}

	/** A first login of the type from the game, its terms agreed; returns the game's result. */
	public static NPResult login(NPAccount account, Activity game, int loginType) throws Exception {
		Results results = new Results();
		account.login(game, loginType, results);
		agreeTerms(game);
		// Forwarded to the SDK with the same code and listener, as the game forwards its activity
		// results.
		account.onActivityResult(game, 38932, Activity.RESULT_OK, null, results);
		return results.last();
	}

	public static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}
}
