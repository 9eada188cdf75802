package com.callalin.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPlatformServer;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.push.NPNotification;
import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.npaccount.push.NPNotificationDataBuilder;
import kr.co.callalin.npaccount.push.NPNotificationRestore;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.request.NPSignInRequest;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final NPPlatformServer server = new NPPlatformServer();
	private Application app;
	private Activity game;
	private NPAccount account;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server.start();
		app = RuntimeEnvironment.getApplication();
		account = NPAccount.getInstance(app, "1001");
		game = Robolectric.buildActivity(Activity.class).setup().get();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	/** Runs the service the app started last, as the system would. */
	private void runStartedService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void gcmInitRegistersTheDeviceWithThePlatformAndUnregisterRemovesIt() throws Exception {
		List<NPResult> login = new CopyOnWriteArrayList<NPResult>();
		NPSignInRequest signIn = new NPSignInRequest(NPRequestType.LoginWithGuest, new NPAccount.NPListener() {
			@Override
			public void onResult(NPResult result) {
				login.add(result);
			}
		});
		signIn.set(null, null, 9999);
		account.sendRequest(signIn);
		waitFor(() -> !login.isEmpty());
		NPPrefCtl.getInstance().copyFromTempKeys();
		long npsn = ((NPLoginResult) login.get(0)).result.npSN;

		account.gcmInit(game, "1234567890");
		String id = GoogleCloudMessaging.getInstance(app).register("1234567890");
		waitFor(() -> id.equals(server.user(npsn).pushKey));

		List<Integer> codes = new CopyOnWriteArrayList<Integer>();
		account.unregisterPush(codes::add);
		waitFor(() -> codes.size() == 1);
		assertEquals(Integer.valueOf(0), codes.get(0));
		assertNull(server.user(npsn).pushKey);
	}

	@Test
	public void aGcmMessageIsShownAsANotificationOpeningTheGame() throws Exception {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("message", "The event has started").putExtra("msgType", "1").putExtra("meta", "[{\"title\":\"Maple event\"}]");
		app.sendOrderedBroadcast(message.addCategory(app.getPackageName()), null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		runStartedService();

		Notification shown = notifications().get(0);
		assertEquals("Maple event", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("The event has started", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MapleLiveActivity_GP_Jp.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aGcmMessageIsDroppedWhenThePushSettingIsOff() throws Exception {
		FileOutputStream config = app.openFileOutput("config", Context.MODE_PRIVATE);
		config.write(new byte[] { 1, 1, 0 });
		config.close();
		app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("message", "hello"), null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		runStartedService();
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void localNotificationsShowNowOrOnTheirAlarmAndAreCancelled() throws Exception {
		account.dispatchLocalPush(game, new NPNotificationDataBuilder(1).setMessage("now").build());
		runStartedService();
		assertEquals("now", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

		long before = System.currentTimeMillis();
		account.dispatchLocalPush(game, new NPNotificationDataBuilder(7).setMessage("come back")
				.setPushType(NPNotificationData.LOCAL_PUSH_TYPE_AFTER).setTime(0, 0, 0, 1, 0, 0).build());
		account.dispatchLocalPush(game, new NPNotificationDataBuilder(8).setMessage("later")
				.setPushType(NPNotificationData.LOCAL_PUSH_TYPE_AFTER).setTime(0, 0, 1, 0, 0, 0).build());
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		assertEquals(3600, (scheduled.get(0).getTriggerAtMs() - before) / 1000);

		Intent alarm = shadowOf(scheduled.get(0).operation).getSavedIntent();
		new NPNotification().onReceive(app, alarm);
		runStartedService();
		assertEquals("come back", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));

		account.cancelLocalPush(game, 8);
		assertEquals(0, NPNotification.getLocalNotifications().size());
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals("7", shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getAction());
	}

	@Test
	public void aRebootSchedulesTheStoredNotificationsAgain() throws Exception {
		account.dispatchLocalPush(game, new NPNotificationDataBuilder(3).setMessage("new year")
				.setPushType(NPNotificationData.LOCAL_PUSH_TYPE_ON).setTime(2030, 1, 1, 9, 0, 0).build());
		alarms.getScheduledAlarms().clear();
		new NPNotificationRestore().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		java.util.Calendar at = java.util.Calendar.getInstance();
		at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
		assertEquals(2030, at.get(java.util.Calendar.YEAR));
		assertEquals(9, at.get(java.util.Calendar.HOUR_OF_DAY));

		// a delay counts from its dispatch, not from the reboot
		account.dispatchLocalPush(game, new NPNotificationDataBuilder(4).setMessage("come back")
				.setPushType(NPNotificationData.LOCAL_PUSH_TYPE_AFTER).setTime(0, 0, 0, 1, 0, 0).build());
		long due = alarms.getNextScheduledAlarm().getTriggerAtMs();
		alarms.getScheduledAlarms().clear();
		Thread.sleep(5);
		new NPNotificationRestore().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(due, alarms.getNextScheduledAlarm().getTriggerAtMs());
		account.cancelAllLocalPush(game);
		assertEquals(0, NPNotification.getLocalNotifications().size());
	}
}
