package com.callalin.mapleliven.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.VideoView;

import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.LocalWeb;
import com.callalin.skyproject.jni.ShadowNatives;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;
import jp.co.callalin.pkt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The popups and pages the engine opens on the running game, each from its Natives entry point. */
@RunWith(RobolectricTestRunner.class)
public class ViewControllerTest {
	/**
	 * Engine.startGame returns the controller; the activity is taken from it so every test drives
	 * the same running game.
	 */
	private ActivityController<MapleLiveActivity_GP_Jp> controller;
	private MapleLiveActivity_GP_Jp activity;

	@Before
	public void setUp() throws Exception {
		controller = Engine.startGame(MapleLiveActivity_GP_Jp.class);
		activity = controller.get();
	}

	/**
	 * Pages are children of MainLayout, so a null result here is how the tests see that a page was
	 * closed.
	 */
	private View page(int viewId) {
		return ((ViewGroup) activity.findViewById(R.id.MainLayout)).findViewById(viewId);
	}

	/**
	 * The info and help close images react to touch events, so a down/up pair at (1, 1) is sent
	 * instead of performClick.
	 */
	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
		// Runs the work posted by the touch so its effects are visible to the next assertion.
		Engine.idle();
	}

	@Test
	public void engineDialogShowsItsMessageAndItsOkClosesTheGame() throws Exception {
		// The last label becomes the positive button, as the assertions below check.
		Engine.call("callDialog", "Notice", "The server is closed.", "Cancel", "OK");

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("The server is closed.", shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Engine.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameOverDialogAsksAndItsYesEndsTheGame() {
		// The popup is shown through posted work, so the engine is idled before the dialog is
		// read.
		ViewController.GetInstens().SetOnGameOverPopup();
		Engine.idle();

		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("종료 하시겠습니까?", shadowOf(dialog).getMessage());
		// The negative button only closes the popup and keeps the game running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Engine.idle();
		assertFalse(activity.isFinishing());

		// A second popup is opened because the first was dismissed by its negative button.
		ViewController.GetInstens().SetOnGameOverPopup();
		Engine.idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Engine.idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void networkPopupsShowWhileTheEngineWaits() throws Exception {
		Engine.call("OnOpenNetConnect", "Connecting");
		Dialog connecting = ShadowDialog.getLatestDialog();
		assertTrue(connecting instanceof ProgressDialog);
		assertTrue(connecting.isShowing());
		// Closing dismisses the same ProgressDialog instance that opening showed.
		Engine.call("OnCloseNetConnect");
		assertFalse(connecting.isShowing());

		Engine.call("OnOpenNetSending");
		assertNotNull(page(ViewController.VIEWID_SENDRCV));
		Engine.call("OnCloseNetSending");
		assertNull(page(ViewController.VIEWID_SENDRCV));
	}

	@Test
	public void reloginViewAsksTheEngineToLogInAgain() throws Exception {
		Engine.call("OnOpenRelogin");
		View relogin = page(ViewController.VIEWID_RELOGIN);
		assertEquals("MSG_18", ((TextView) relogin.findViewById(R.id.rl_title)).getText().toString());
		assertEquals("MSG_20", ((TextView) relogin.findViewById(R.id.rl_desc2)).getText().toString());

		// One click both calls ReConnectLogin exactly once and removes the relogin page.
		relogin.findViewById(R.id.Relogin).performClick();
		assertEquals(1, ShadowNatives.callsOf("ReConnectLogin").size());
		assertNull(page(ViewController.VIEWID_RELOGIN));
	}

	@Test
	public void loadingViewShowsATipAndTellsTheEngineWhenClosed() throws Exception {
		Engine.call("OnOpenGameLoading");
		View loading = page(ViewController.VIEWID_GAMELOADING);
		assertTrue(((TextView) loading.findViewById(R.id.tipText)).getText().toString().startsWith("TIP_"));
		// The first argument of the first getTipStr call is the tip index; it must stay in [0,
		// 26), so 0 and 25 are allowed and 26 is not.
		int index = (Integer) ShadowNatives.callsOf("getTipStr").get(0).get(0);
		assertTrue(index >= 0 && index < 26);

		Engine.call("OnCloseGameLoading");
		assertNull(page(ViewController.VIEWID_GAMELOADING));
		// Closing the loading page tells the engine exactly once.
		assertEquals(1, ShadowNatives.callsOf("LoadingViewClosed").size());
	}

	@Test
	public void progressSpinnerShowsAtTheEnginesPlaceAndHides() throws Exception {
		Engine.call("OnOpenProgressbar", 300, 200);
		View spinnerLayout = activity.findViewById(R.id.PbLayout);
		assertEquals(View.VISIBLE, spinnerLayout.getVisibility());
		// The engine's x (300) becomes the spinner's left margin; the y (200) is not checked here.
		assertEquals(300, ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.MainProgressbar).getLayoutParams()).leftMargin);

		Engine.call("OnCloseProgressbar");
		assertEquals(View.GONE, spinnerLayout.getVisibility());
	}

	@Test
	public void infoPageShowsTheBuildAndClosesOnItsButton() throws Exception {
		Engine.call("OnOpenInfo", "1.0");
		View info = page(ViewController.VIEWID_INFO);
		assertTrue(((TextView) info.findViewById(R.id.buildinfo)).getText().toString().contains("G store"));

		// The close image takes a touch, not a click, hence tap.
		tap(info.findViewById(R.id.imageView2));
		assertNull(page(ViewController.VIEWID_INFO));
	}

	@Test
	public void maxLengthAndUnsupportedLanguageDialogs() {
		// Both numbers are 12, so the message reads "(12/12)".
		ViewController.GetInstens().showMaxDialog(12, 12);
		Engine.idle();
		AlertDialog max = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("you cannot input any more (12/12)", shadowOf(max).getMessage());
		max.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Engine.idle();
		assertFalse(max.isShowing());

		ViewController.GetInstens().showUnsupportLangDialog();
		Engine.idle();
		assertEquals("You can't use spaces or special characters.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void helpGalleryShowsTheLanguagesPagesAndReportsItsClosing() throws Exception {
		Engine.call("OnOpenHelp", "ko");
		View help = page(ViewController.VIEWID_HELP);
		assertEquals(18, ((Gallery) help.findViewById(R.id.helpgallery)).getCount());

		tap(help.findViewById(R.id.helpoutimage));
		assertNull(page(ViewController.VIEWID_HELP));
		// Closing help calls HelpCB exactly once, with 1 as its only argument.
		assertEquals(Collections.singletonList(Arrays.<Object>asList(1)), ShadowNatives.callsOf("HelpCB"));

		Engine.call("OnOpenHelp", "en");
		// The page count depends on the language: 18 pages for "ko", 17 for "en".
		assertEquals(17, ((Gallery) page(ViewController.VIEWID_HELP).findViewById(R.id.helpgallery)).getCount());
	}

	@Test
	public void webPageOpensInTheBrowser() throws Exception {
		Engine.call("callWebpage", "https://example.invalid/event");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.invalid/event", intent.getDataString());
	}

	@Test
	public void inGameWebViewLoadsThePageAndClosesOnCloseOrBack() throws Exception {
		Engine.call("addWebView", "https://example.invalid/notice");
		View web = page(ViewController.VIEWID_NOTICEWEBVIEW);
		assertEquals("https://example.invalid/notice", shadowOf((WebView) web.findViewById(R.id.noticewebview)).getLastLoadedUrl());

		web.findViewById(R.id.webviewBtnClose).performClick();
		assertNull(page(ViewController.VIEWID_NOTICEWEBVIEW));
		assertEquals(1, ShadowNatives.callsOf("CloseWebView").size());

		Engine.call("addWebView", "https://example.invalid/notice");
		// Back is consumed while the web view is open, closes it like its close button does, and
		// is never passed to the engine as OnEvent.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertNull(page(ViewController.VIEWID_NOTICEWEBVIEW));
		assertEquals(2, ShadowNatives.callsOf("CloseWebView").size());
		assertTrue(ShadowNatives.callsOf("OnEvent").isEmpty());
	}

	@Test
	public void webImageNoticeIsDownloadedShownAndClosed() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4x4 PNG is enough for the notice to decode and show.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		try (LocalWeb web = new LocalWeb()) {
			// Both engine calls sit inside the try because the local server stops when the block
			// ends.
			String url = web.serve("/noti.png", png.toByteArray());
			assertEquals(true, Engine.call("checkAddWebImageNoti", url));
			Engine.call("addWebImageNoti", url);
		}
		View noti = page(ViewController.VIEWID_NOTICEWEBIMAGENOTI);
		assertNotNull(noti);

		noti.findViewById(R.id.btntitlenotiOut).performClick();
		assertNull(page(ViewController.VIEWID_NOTICEWEBIMAGENOTI));
		assertEquals(1, ShadowNatives.callsOf("CloseWebView").size());
	}

	@Test
	public void downloadPageOpensTheStore() throws Exception {
		Engine.call("OpenDownloadPage");
		// The store link is built from the app's package name.
		assertEquals("market://details?id=jp.co.callalin.pkt", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void videoPlaysWithItsSkipButtonAndReportsItsState() throws Exception {
		ViewController view = ViewController.GetInstens();
		Engine.call("addVideoView", "/sdcard/intro.mp4");
		View page = page(ViewController.VIEWID_VIDEOVIEW);
		View skip = page.findViewById(R.id.buttonskip);
		// The skip button stays invisible until the video is prepared.
		assertEquals(View.INVISIBLE, skip.getVisibility());
		// Video state: 0 before prepare, 1 once prepared, 2 after skip, -1 after an error.
		assertEquals(0, view.GetVideoViewState());

		VideoView video = (VideoView) page.findViewById(R.id.movieview);
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(View.VISIBLE, skip.getVisibility());
		assertEquals(1, view.GetVideoViewState());

		skip.performClick();
		assertEquals(2, view.GetVideoViewState());
		assertNull(page(ViewController.VIEWID_VIDEOVIEW));

		Engine.call("addVideoView", "/sdcard/broken.mp4");
		// An error removes the video page just as skipping does.
		shadowOf((VideoView) page(ViewController.VIEWID_VIDEOVIEW).findViewById(R.id.movieview)).getOnErrorListener().onError(null, 1, 0);
		assertEquals(-1, view.GetVideoViewState());
		assertNull(page(ViewController.VIEWID_VIDEOVIEW));
	}

	@Test
	public void debugOverlayIsShownWhenTheEngineAsksForIt() throws Exception {
		// The debug flag is read at launch, so state is reset, the flag is set, and only then is
		// the game relaunched.
		Engine.resetStandIns();
		ShadowNatives.debugInfo = true;
		controller = Engine.launch(MapleLiveActivity_GP_Jp.class);
		ViewGroup parent = (ViewGroup) controller.get().findViewById(R.id.MainLayout);
		// The debug overlay is added as the last child of MainLayout.
		assertTrue(parent.getChildAt(parent.getChildCount() - 1) instanceof DebugView);

		Engine.call("MemoryLog");
		assertEquals(1, ShadowNatives.callsOf("UseMemory").size());
	}
}
