/*
 * Drives LocalNotificationUtility through Robolectric's shadowed alarm and notification services:
 * tests schedule reminders, fire their pending intents by hand where needed, and check pending
 * alarms, the shown reminder, its tap intent or native log lines. setUp creates AppActivity first
 * so LocalNotificationUtility.onCreate has run before the static calls.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationUtilityTest {

	/**
	 * Tag under which the tap test expects the level hand-off message, and under which a plain
	 * launch must log nothing.
	 */
	private static final String NATIVE_TAG = "cocos2dcpp";

	private ShadowAlarmManager alarms;
	private ShadowNotificationManager bar;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		launch(null);
	}

	private static void launch(Intent intent) {
		Robolectric.buildActivity(AppActivity.class, intent).setup();
	}

	private ScheduledAlarm onlyAlarm() {
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		// Fails unless exactly one alarm is pending, so a replaced or duplicated alarm is caught.
		assertEquals(1, scheduled.size());
		return scheduled.get(0);
	}

	/** Lets the scheduled alarm go off and returns the reminder that it shows. */
	private Notification fireAlarm() throws Exception {
		// Sends the pending intent directly rather than advancing the clock, so the trigger times
		// used here never have to be reached.
		onlyAlarm().operation.send();
		// The broadcast is delivered through the main looper; idling it runs AlarmReceiver so the
		// reminder exists before it is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, bar.size());
		return bar.getAllNotifications().get(0);
	}

	@Test
	public void launchClearsTheBarAndPassesNoLevel() throws Exception {
		LocalNotificationUtility.setNotification("Come back", 3, 1, "1500000000000");
		fireAlarm();

		// A launch without extras stands for opening the app normally.
		launch(null);

		assertEquals(0, bar.size());
		assertTrue(ShadowLog.getLogsForTag(NATIVE_TAG).isEmpty());
	}

	@Test
	public void setNotificationSchedulesOneWakeUpAlarmThatASecondCallReplaces() throws Exception {
		LocalNotificationUtility.setNotification("First", 1, 0, "1500000000000");
		// The second call must replace the first: one alarm remains, with the second time and
		// text.
		LocalNotificationUtility.setNotification("Second", 2, 0, "1600000000000");

		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(1600000000000L, alarm.triggerAtTime);
		assertEquals("Second", shadowOf(fireAlarm()).getContentText());
	}

	@Test
	public void setNotificationRejectsATimeThatIsNotEpochMillis() {
		// The time is epoch milliseconds as a string; a non-numeric value must throw before any
		// alarm is scheduled.
		assertThrows(NumberFormatException.class, () -> LocalNotificationUtility.setNotification("Soon", 1, 0, "tomorrow"));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void firedAlarmShowsAReminderThatOpensTheLevel() throws Exception {
		LocalNotificationUtility.setNotification("Level 7 awaits", 7, 2, "1500000000000");

		Notification reminder = fireAlarm();

		assertEquals("Level 7 awaits", shadowOf(reminder).getContentText());
		assertTrue((reminder.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// getSavedIntent exposes the intent inside the pending intent, so its target activity and
		// level extras can be checked.
		Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(7, tap.getIntExtra("levelNumber", 0));
		assertEquals(2, tap.getIntExtra("levelType", 0));
	}

	@Test
	public void cancelAllNotificationsRemovesThePendingAlarm() {
		LocalNotificationUtility.setNotification("Later", 1, 0, "1500000000000");

		LocalNotificationUtility.cancelAllNotifications();

		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void clearNotificationBarRemovesAShownReminder() throws Exception {
		LocalNotificationUtility.setNotification("Come back", 3, 1, "1500000000000");
		fireAlarm();

		LocalNotificationUtility.clearNotificationBar();

		assertEquals(0, bar.size());
	}

	@Test
	public void tappedReminderHandsItsLevelToTheNativeGame() throws Exception {
		LocalNotificationUtility.setNotification("Level 7 awaits", 7, 2, "1500000000000");
		Intent tap = shadowOf(fireAlarm().contentIntent).getSavedIntent();

		// Relaunching with the tapped reminder's intent simulates the user opening it.
		launch(tap);

		assertEquals("passNotificationJNI levelNumber=7 levelType=2", ShadowLog.getLogsForTag(NATIVE_TAG).get(0).msg);
	}
}
