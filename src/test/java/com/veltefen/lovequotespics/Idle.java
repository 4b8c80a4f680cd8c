package com.veltefen.lovequotespics;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/**
 * Runs the main looper for a while in real time too, so that pictures loaded in the background and
 * the screens' one-second timers get through.
 */
final class Idle {

	static void forMillis(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
