/*
 * Checks that SoundController stores the sound option under "IsSound" in the "Signature"
 * preferences, and that initSounds reads it back into bBGSound.
 */
package com.veltefen.utilility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veltefen.lovequotespics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundControllerTest {

	@Test
	public void optionIsStoredWhereInitReadsItAndThePoolWorks() {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh start of the app: nothing read or stored yet in this process.
		ReflectionHelpers.setStaticField(SoundController.class, "bGetOptions", false);
		// These are static, so they are reset by reflection or they would keep values from earlier
		// tests in this process.
		ReflectionHelpers.setStaticField(SoundController.class, "mContext", null);
		SoundController.setOption(context, false);
		// Set to true first, so that false at the assertion shows initSounds loaded the stored
		// value.
		SoundController.bBGSound = true;
		SoundController.initSounds(context);
		assertFalse(SoundController.bBGSound);
		SoundController.setOption(context, true);
		assertTrue(context.getSharedPreferences("Signature", Context.MODE_PRIVATE).getBoolean("IsSound", false));

		// These calls need only finish without throwing; no playback is checked.
		SoundController.addSound(1, R.drawable.splash);
		SoundController.stopSound(1);
		SoundController.cleanup();
	}
}
