package kr.co.callalin.npaccount.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NPNotificationTest {

	@Test
	public void aLocalPushAfterAnHourIsScheduledAndCancelled() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		long before = System.currentTimeMillis();

		NPNotification.dispatch(activity, new NPNotificationDataBuilder(7).setMessage("come back")
				.setPushType(NPNotificationData.LOCAL_PUSH_TYPE_AFTER).setTime(0, 0, 0, 1, 0, 0).build());

		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		long delay = alarm.getTriggerAtMs() - before;
		assertEquals(3600, delay / 1000);
		assertEquals("come back", NPNotification.getLocalNotifications().get(7).message);

		NPNotification.cancel(7);
		assertNull(alarms.getNextScheduledAlarm());
		assertEquals(0, NPNotification.getLocalNotifications().size());
	}
}
