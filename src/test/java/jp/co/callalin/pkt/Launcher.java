package jp.co.callalin.pkt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingService;
import com.callalin.ngsa.ShadowNgsa;
import com.callalin.skyproject.jni.ShadowNatives;

import kr.co.callalin.npaccount.NPPlatformServer;
import kr.co.callalin.npaccount.sns.TwitterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts one activity of the app under Robolectric, with the stand-ins for the engine, the platform
 * server and the store's billing, prints its screen and what it told the engine, then closes it.
 * Run: mvn -q test -Dtest=Launcher [-Dactivity=class]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void run() throws Exception {
		// Both servers are started before the activity is built and stopped only after it is
		// destroyed.
		NPPlatformServer server = new NPPlatformServer();
		System.out.println("platform server stand-in at " + server.start());
		TwitterServer twitter = new TwitterServer();
		System.out.println("Twitter API stand-in at " + twitter.start());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Clears the recorders so the printed engine calls belong to this run only.
		ShadowNatives.reset();
		ShadowNgsa.reset();
		PlayBillingService.register(RuntimeEnvironment.getApplication());

		// -Dactivity takes a fully qualified class name. A class that does not extend Activity
		// makes asSubclass throw ClassCastException.
		String name = System.getProperty("activity", MapleLiveActivity_GP_Jp.class.getName());
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).create().start().resume().visible();
		// Runs work posted to the main looper, so the screen and engine calls printed below
		// include it.
		shadowOf(Looper.getMainLooper()).idle();

		Activity activity = controller.get();
		System.out.println("== screen of " + name);
		print(activity.getWindow().getDecorView(), "");
		// Only the most recent dialog is printed, and only while it is still showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
		System.out.println("== engine calls");
		for (ShadowNatives.Call call : ShadowNatives.calls) {
			System.out.println(call);
		}

		// Marks where the closing calls start, so they print apart from the startup calls.
		int before = ShadowNatives.calls.size();
		// finish() comes before the lifecycle steps, as in the lifecycle test, so the activity is
		// already finishing when it is destroyed.
		activity.finish();
		controller.pause().stop().destroy();
		System.out.println("== engine calls while closing");
		for (ShadowNatives.Call call : ShadowNatives.calls.subList(before, ShadowNatives.calls.size())) {
			System.out.println(call);
		}
		server.stop();
		twitter.stop();
	}

	/**
	 * Prints the view tree depth-first, one line per view, indented two spaces per level. Visible
	 * views carry no suffix.
	 */
	private static void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				// Ids with no resource entry throw NotFoundException, for example ids made at
				// runtime. Those print as numbers.
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
