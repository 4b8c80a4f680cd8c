/*
 * Exercises the home screen: the category spinner and thumbnail grid, the favorites button, the
 * exit dialog shown on Back, and the interstitial shown after a number of user actions. The
 * collection list and the action counter are static, so each test resets them before start builds
 * a fresh ActHome through its whole lifecycle. The small helpers read the shown category name and
 * the grid.
 */
package com.veltefen.lovequotespics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.veltefen.utilility.FileReader;
import com.veltefen.utilility.MyConstants;
import com.veltefen.utilility.PicCollectionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActHomeTest {
	private ActHome home;

	@Before
	public void setUp() {
		PicCollectionHelper.lstPicCollection = null;
		MyConstants.count_useraction = 0;
	}

	private void start() {
		home = Robolectric.buildActivity(ActHome.class).setup().get();
	}

	private String category() {
		return ((TextView) home.findViewById(R.id.txtCategory)).getText().toString();
	}

	private GridView grid() {
		return (GridView) home.findViewById(R.id.gridView);
	}

	@Test
	public void spinnerPicksTheCategoryOfTheGrid() throws Exception {
		start();
		Spinner spinner = (Spinner) home.findViewById(R.id.spinnerCategory);
		// Nine categories, with the favorites last at position 8, which the favorite button test
		// expects.
		assertEquals(9, spinner.getCount());
		assertEquals("Favorite Pics", spinner.getItemAtPosition(8));
		assertEquals("All", category());
		assertEquals(200, grid().getCount());
		// Gives the background load and its posted main-thread callback time to put a drawable in
		// the first cell.
		Idle.forMillis(1500);
		assertNotNull(((ImageView) grid().getChildAt(0)).getDrawable());

		spinner.setSelection(3);
		// The spinner's selection is handled through the looper, so it must run before the grid
		// shows the new category.
		Idle.forMillis(100);
		assertEquals("Inspiration", category());
		assertEquals(33, grid().getCount());
	}

	@Test
	public void favoriteButtonShowsStoredFavorites() throws Exception {
		// The two strings form one favorite, since getAllFavoritePics reads them as a URL and
		// thumbnail pair, so the grid below counts 1.
		FileReader.SaveUserData(Arrays.asList("http://localhost:18765/img_romantic_1.png",
				"http://localhost:18765/img_romantic_1.png"), RuntimeEnvironment.getApplication(), "FAVORITE");
		start();
		home.findViewById(R.id.btnFavorite).performClick();
		Idle.forMillis(100);
		assertEquals(8, ((Spinner) home.findViewById(R.id.spinnerCategory)).getSelectedItemPosition());
		assertEquals("Favorite Pics", category());
		assertEquals(1, grid().getCount());
		// The click counts as one user action, starting from the 0 set in setUp.
		assertEquals(1, MyConstants.count_useraction);
	}

	private Dialog pressBack() {
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Clicking a dialog button closes the dialog and starts an activity, whose data string is
	 * returned.
	 */
	private String clickAndGetStartedUri(Dialog dialog, int buttonId) {
		dialog.findViewById(buttonId).performClick();
		assertFalse(dialog.isShowing());
		return shadowOf(home).getNextStartedActivity().getDataString();
	}

	@Test
	public void backOpensTheExitDialog() {
		start();
		Dialog dialog = pressBack();
		ImageView promo = (ImageView) ((ViewGroup) dialog.findViewById(R.id.layout_ads)).getChildAt(0);
		assertNotNull(promo.getDrawable());
		promo.performClick();
		// The promo image opens a market page for another package under the same prefix and closes
		// the dialog.
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://details?id=com.veltefen."));
		assertFalse(dialog.isShowing());

		assertEquals("market://details?id=com.veltefen.lovequotespics", clickAndGetStartedUri(pressBack(), R.id.btnRateApp));
		// More apps opens the developer constant as it is, because openMarket puts it straight
		// into the intent.
		assertEquals(MyConstants.DEFAULT_DEVELOPER, clickAndGetStartedUri(pressBack(), R.id.btnMoreApp));
		pressBack().findViewById(R.id.btnNo).performClick();
		assertFalse(home.isFinishing());
		pressBack().findViewById(R.id.btnYes).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void twelfthActionShowsTheLoadedInterstitial() throws Exception {
		start();
		final int[] shown = new int[1];
		// The subclass counts show() calls, so the test can see the interstitial appear. It
		// replaces the activity's private field by reflection, so the field name must stay
		// "interstitial".
		InterstitialAd interstitial = new InterstitialAd(home) {
			@Override
			public void show() {
				shown[0]++;
				super.show();
			}
		};
		interstitial.loadAd(new AdRequest.Builder().build());
		ReflectionHelpers.setField(home, "interstitial", interstitial);

		// From 10, the first click makes 11 and opens no new dialog. The second click reaches the
		// threshold, resets the count to 0 and opens a fresh loading dialog.
		MyConstants.count_useraction = 10;
		home.findViewById(R.id.btnFavorite).performClick();
		assertEquals(11, MyConstants.count_useraction);
		Dialog before = ShadowDialog.getLatestDialog();

		home.findViewById(R.id.btnFavorite).performClick();
		assertEquals(0, MyConstants.count_useraction);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading != before && loading.isShowing());
		// The interstitial is shown once within 1.5 s, and the loading dialog is closed by 3.5 s.
		Idle.forMillis(1500);
		assertEquals(1, shown[0]);
		Idle.forMillis(2000);
		assertFalse(loading.isShowing());
	}
}
