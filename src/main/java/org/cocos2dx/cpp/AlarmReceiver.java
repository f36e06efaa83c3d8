/*
 * Turns a fired alarm into a status-bar reminder whose text comes from the broadcast and whose tap
 * reopens AppActivity, carrying the broadcast's level number and type, each defaulting to 0.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

/**
 * Receives the alarm that LocalNotificationUtility.setNotification schedules and shows the reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent openIntent = new Intent(context, AppActivity.class);
		openIntent.putExtra("levelNumber", intent.getIntExtra("levelNumber", 0));
		openIntent.putExtra("levelType", intent.getIntExtra("levelType", 0));
		// Request code 0 plus FLAG_UPDATE_CURRENT keeps one pending intent, whose extras are
		// overwritten by each new reminder.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		ApplicationInfo app = context.getApplicationInfo();
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(app.icon)
				.setContentTitle(app.loadLabel(context.getPackageManager()))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();

		NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each new reminder replace the previous one instead of stacking.
		nMgr.notify(0, notification);
	}
}
