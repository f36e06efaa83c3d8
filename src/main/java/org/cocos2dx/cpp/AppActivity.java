/*
 * Launcher activity: loads the native cocos2dcpp library once when the class loads, hands itself
 * to LocalNotificationUtility.onCreate on each creation, and forwards the level carried by a
 * reminder's intent.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AppActivity extends Activity {

	static {
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocalNotificationUtility.onCreate(this);

		// Opened from a reminder: AlarmReceiver's content intent carries the level.
		Intent intent = getIntent();
		if (intent.hasExtra("levelNumber")) {
			LocalNotificationUtility.passNotification(intent.getIntExtra("levelNumber", 0), intent.getIntExtra("levelType", 0));
		}
	}
}
