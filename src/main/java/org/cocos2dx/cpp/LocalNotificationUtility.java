/*
 * Schedules one local notification alarm that fires a broadcast to AlarmReceiver, cancels that
 * alarm, clears shown notifications, and forwards level data to native code. onCreate must run
 * first, because every Android call here uses the stored activity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LocalNotificationUtility {

	/**
	 * Stays null until onCreate sets it; other methods would throw NullPointerException before
	 * then.
	 */
	private static Activity _activity = null;

	public static void passNotification(int number, int type) {
        // Hands the values to the native side unchanged.
        passNotificationJNI(number, type);
	}
	
	public static void onCreate(Activity activity) {
		_activity = activity;
		clearNotificationBar();
	}

	private static native void passNotificationJNI(int number, int type);
	
	public static void setNotification(String notificationContent, int number, int type,String time) {
		Log.e("Notification","Set Notification " + notificationContent + " " + time);

		AlarmManager alarmManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
		Intent notificationIntent = new Intent(_activity, AlarmReceiver.class);
		notificationIntent.putExtra("message",notificationContent);
		notificationIntent.putExtra("levelNumber",number);
		notificationIntent.putExtra("levelType",type);

		notificationIntent.setAction("showmessage");
		// Request code 100 and action are identical on every call, so FLAG_UPDATE_CURRENT
		// overwrites the extras and the new alarm replaces any pending one; only one can be
		// scheduled.
		PendingIntent broadcast = PendingIntent.getBroadcast(_activity, 100,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// time must be a decimal epoch-millisecond string, such as "1500000000000"; anything else
		// throws NumberFormatException.
		// RTC_WAKEUP fires at wall-clock time even if the device is asleep.
		alarmManager.set(AlarmManager.RTC_WAKEUP, Long.parseLong(time),broadcast);
	}

	public static void cancelAllNotifications() {
		Log.e("Notification","cancelAllNotifications");

		AlarmManager alarmManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(_activity, AlarmReceiver.class);
		// Must match the broadcast PendingIntent created in setNotification
		intent.setAction("showmessage");
		// Extras are ignored when PendingIntents are matched, so this finds the scheduled alarm
		// without them.
		PendingIntent broadcast = PendingIntent.getBroadcast(_activity,100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(broadcast);
	}

	public static void clearNotificationBar(){
		NotificationManager nMgr = (NotificationManager) _activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes notifications already displayed, not scheduled alarms.
		nMgr.cancelAll();
	}
}
