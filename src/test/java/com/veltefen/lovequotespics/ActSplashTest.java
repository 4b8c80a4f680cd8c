/*
 * Checks that the launcher intent points at the splash screen and that starting it records one
 * launch in the "apprater" preferences. It also checks that the splash screen moves to the home
 * screen only after its delay.
 */
package com.veltefen.lovequotespics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActSplashTest {

	@Test
	public void launchCountsAndOpensHomeAfterSplash() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.veltefen.lovequotespics");
		assertEquals(ActSplash.class.getName(), launcher.getComponent().getClassName());
		ActSplash splash = Robolectric.buildActivity(ActSplash.class, launcher).setup().get();
		assertEquals(1, splash.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));

		// The two steps bracket the delay: still open at 1.5 s, finishing by 1.7 s, with home as
		// the started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(splash.isFinishing());
		assertEquals(ActHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
