/*
 * Checks the help screen under Robolectric. It shows an ad view and a loading dialog that is gone
 * after 3.5 seconds of simulated time. Back then starts the home screen and finishes the help
 * screen.
 */
package com.veltefen.lovequotespics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActFeatureTest {

	@Test
	public void helpShowsLoadingThenBackGoesHome() throws Exception {
		ActFeature help = Robolectric.buildActivity(ActFeature.class).setup().get();
		assertTrue(help.findViewById(R.id.adView) instanceof AdView);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		Idle.forMillis(3500);
		assertFalse(loading.isShowing());

		// Back is sent through onKeyDown directly, so this covers the activity's own key handling
		// and not onBackPressed.
		help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActHome.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertTrue(help.isFinishing());
	}
}
