/*
 * Drives RateDialog's launch count and first-launch time, kept in the "apprater" preferences, and
 * checks when the prompt shows and what its buttons start. Calling setUp again inside a test gives
 * a fresh activity while the stored counts carry over. The prompt needs both four launches and two
 * days.
 */
package com.veltefen.utilility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
	/**
	 * Two days in milliseconds: 172,800,000.
	 */
	private static final long TWO_DAYS = 2L * 24 * 60 * 60 * 1000;
	private Activity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("apprater", 0);
	}

	private boolean launchesThenPrompt(int launches, long daysAgoMillis) {
		for (int i = 0; i < launches; i++) {
			RateDialog.app_launched(activity);
		}
		// Written after the launches so it replaces whatever first-launch time app_launched
		// stored; commit writes at once, before showRateDialog reads it.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - daysAgoMillis).commit();
		return RateDialog.showRateDialog(activity);
	}

	/** The dialog's buttons: Rate, More apps, No thanks. */
	private ViewGroup buttons() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void promptsOnlyAfterFourLaunchesAndTwoDays() {
		// Three launches, even past two days, give no prompt, and the activity is finished.
		assertFalse(launchesThenPrompt(3, TWO_DAYS + 1000));
		assertTrue(activity.isFinishing());
		setUp();
		// Four launches but one minute short of two days still give no prompt.
		assertFalse(launchesThenPrompt(4, TWO_DAYS - 60000));
		setUp();
		assertTrue(launchesThenPrompt(4, TWO_DAYS + 1000));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rateOpensTheStoreAndStopsThePrompts() {
		assertTrue(launchesThenPrompt(4, TWO_DAYS + 1000));
		// More apps opens the developer page but leaves the activity and dialog open, so the
		// dialog can be searched again for the Rate button.
		buttons().getChildAt(2).performClick();
		assertEquals(MyConstants.DEFAULT_DEVELOPER, shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.isFinishing());
		buttons().getChildAt(1).performClick();
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
		setUp();
		// Once Rate was pressed, a fresh activity gets no prompt although count and age still
		// qualify.
		assertFalse(RateDialog.showRateDialog(activity));
	}

	@Test
	public void noThanksStopsThePrompts() {
		assertTrue(launchesThenPrompt(4, TWO_DAYS + 1000));
		buttons().getChildAt(3).performClick();
		assertTrue(activity.isFinishing());
		setUp();
		assertFalse(launchesThenPrompt(1, TWO_DAYS + 1000));
		// The count still rises after No thanks, four plus one makes 5, yet the prompt stays off.
		assertEquals(5, prefs.getLong("launch_count", 0));
	}
}
