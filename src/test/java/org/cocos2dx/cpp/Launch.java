package org.cocos2dx.cpp;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android, which Robolectric stands for here, creates the launcher activity (README: start command).
 * Not one of the tests: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		System.out.println("Started " + activity.getLocalClassName() + ": " + activity.getTitle());
	}
}
