/*
 * Drives the detail screen the way a user reaches it. setUp builds the home screen, and open picks
 * a category on its spinner, taps a grid cell and builds ActViewDetail from the intent that tap
 * started for result. The tests cover paging with wrap-around, per-category positions, favorites,
 * saving, sharing and wallpaper, checking counters, toasts, stored favorites and started intents.
 * Favorites stay in storage across open calls within one test, so the order of taps matters.
 */
package com.veltefen.lovequotespics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltefen.utilility.Helper;
import com.veltefen.utilility.MyConstants;
import com.veltefen.utilility.PicCollectionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActViewDetailTest {
	private ActHome home;
	private ActViewDetail detail;
	private Intent opened;

	@Before
	public void setUp() {
		// The static list is cleared so that categories held by an earlier test are not reused.
		PicCollectionHelper.lstPicCollection = null;
		home = Robolectric.buildActivity(ActHome.class).setup().get();
	}

	/**
	 * Picks the category on the home screen and taps the thumbnail, as the user does.
	 */
	private void open(int category, int position) throws Exception {
		((Spinner) home.findViewById(R.id.spinnerCategory)).setSelection(category);
		Idle.forMillis(100);
		GridView grid = (GridView) home.findViewById(R.id.gridView);
		// performItemClick calls the grid's listener with the position as the id. The cell must
		// already be laid out for getChildAt to return it.
		grid.performItemClick(grid.getChildAt(position), position, position);
		// The grid fragment starts the detail screen through the activity for result, so the
		// intent is read from the home activity's shadow.
		opened = shadowOf(home).getNextStartedActivityForResult().intent;
		detail = Robolectric.buildActivity(ActViewDetail.class, opened).setup().get();
		// Lets the first picture load before the test taps anything.
		Idle.forMillis(1000);
	}

	private void click(int id) {
		detail.findViewById(id).performClick();
	}

	private void pickCategory(int category) {
		((Spinner) detail.findViewById(R.id.spinnerCategory)).setSelection(category);
	}

	private String counter() {
		return ((TextView) detail.findViewById(R.id.txtCurrentIndex)).getText().toString();
	}

	@Test
	public void nextAndBackWrapAndTheCategoryGoesBackHome() throws Exception {
		open(3, 0);
		// The counter is the one-based position, then the category size.
		assertEquals("1 / 33", counter());
		click(R.id.btnBack);
		// Back from the first picture wraps to the last, and Next from the last wraps to the
		// first, so two Nexts from 33 give 2.
		assertEquals("33 / 33", counter());
		click(R.id.btnNext);
		click(R.id.btnNext);
		assertEquals("2 / 33", counter());
		pickCategory(1);
		// Category 1 opens at its first picture, and returning to category 3 restores position 2,
		// so each category keeps its own position.
		assertEquals("1 / 54", counter());
		pickCategory(3);
		assertEquals("2 / 33", counter());

		detail.onBackPressed();
		ShadowActivity shadowDetail = shadowOf(detail);
		// The result carries the category shown last. Once home receives it, its grid switches to
		// that category: Inspiration, with 33 pictures.
		assertEquals(Activity.RESULT_OK, shadowDetail.getResultCode());
		shadowOf(home).receiveResult(opened, Activity.RESULT_OK,
				shadowDetail.getResultIntent());
		Idle.forMillis(100);
		assertEquals("Inspiration", ((TextView) home.findViewById(R.id.txtCategory)).getText().toString());
		assertEquals(33, ((GridView) home.findViewById(R.id.gridView)).getCount());
	}

	@Test
	public void favoritesAreStoredAndRemovedInFavoritePics() throws Exception {
		open(1, 0);
		click(R.id.btnFavor);
		assertEquals(detail.getString(R.string.add_bookmark), ShadowToast.getTextOfLatestToast());
		click(R.id.btnNext);
		click(R.id.btnFavor);
		// The tag marks the shown picture as a favorite. The second favorite is stored after the
		// first, so index 1 holds img_true_love_2.
		assertEquals("FAVORITE", detail.findViewById(R.id.btnFavor).getTag());
		assertEquals("http://localhost:18765/img_true_love_2.png",
				Helper.getAllFavoritePics(detail).get(1).getImageUrl());

		open(1, 0);
		// Opening again reads the stored favorites, so the first picture is already marked.
		assertEquals("FAVORITE", detail.findViewById(R.id.btnFavor).getTag());
		pickCategory(MyConstants.FAVORITE_INDEX);
		assertEquals("1 / 2", counter());
		// Removing the shown favorite leaves one, so the counter drops from 2 to 1. Removing the
		// last one moves the screen back to All and empties the list.
		click(R.id.btnFavor);
		assertEquals(detail.getString(R.string.remove_bookmark), ShadowToast.getTextOfLatestToast());
		assertEquals("1 / 1", counter());
		click(R.id.btnFavor);
		assertEquals("All", ((TextView) detail.findViewById(R.id.txtCategory)).getText().toString());
		assertEquals(0, Helper.getAllFavoritePics(detail).size());
	}

	@Test
	public void favoritePicsRestartsWhenItsSavedIndexIsPastTheEnd() throws Exception {
		open(1, 0);
		click(R.id.btnFavor);
		click(R.id.btnNext);
		click(R.id.btnFavor);
		click(R.id.btnNext);
		click(R.id.btnFavor);
		// Three favorites are stored, and Back wraps to the third, leaving Favorite Pics at 3 of
		// 3. Two are then removed from category 1, so the saved position is past the end of the
		// one left and the counter restarts at 1.
		pickCategory(MyConstants.FAVORITE_INDEX);
		click(R.id.btnBack);
		assertEquals("3 / 3", counter());
		pickCategory(1);
		click(R.id.btnBack);
		click(R.id.btnFavor);
		click(R.id.btnBack);
		click(R.id.btnFavor);
		pickCategory(MyConstants.FAVORITE_INDEX);
		assertEquals("1 / 1", counter());
	}

	@Test
	public void emptyFavoritePicsDisablesTheButtons() throws Exception {
		open(0, 0);
		pickCategory(MyConstants.FAVORITE_INDEX);
		// With no favorites, a toast says so, the counter shows 0 / 0, and Next and Save are
		// disabled.
		assertEquals(detail.getString(R.string.no_favorite), ShadowToast.getTextOfLatestToast());
		assertEquals("0 / 0", counter());
		assertFalse(detail.findViewById(R.id.btnNext).isEnabled());
		assertFalse(detail.findViewById(R.id.buttonSave).isEnabled());
	}

	@Test
	public void saveWritesTheShownPicture() throws Exception {
		open(2, 1);
		click(R.id.buttonSave);
		// The saved file takes the file name of the picture's URL, inside a RomanceQuotes folder
		// on external storage. The toast ends with its path.
		File saved = new File(Environment.getExternalStorageDirectory(), "RomanceQuotes/img_love_advice_2.png");
		assertTrue(saved.length() > 0);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved.getAbsolutePath()));
	}

	@Test
	public void aFailedSaveIsReportedAndNothingIsShared() throws Exception {
		open(2, 1);
		// A file where the folder should be: the picture can't be written.
		new File(Environment.getExternalStorageDirectory(), "RomanceQuotes").createNewFile();
		click(R.id.buttonSave);
		assertEquals(detail.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
		// Earlier started intents are cleared, so a null result proves that sharing started
		// nothing after the failed save.
		shadowOf(detail).clearNextStartedActivities();
		click(R.id.buttonShareImage);
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void shareSendsTheSavedPicture() throws Exception {
		open(4, 0);
		click(R.id.buttonShareImage);
		// The share goes through a chooser whose EXTRA_INTENT is the send intent, with the saved
		// file as its stream.
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	/**
	 * Registers an app whose activity accepts text/plain sends, so the package manager's query can
	 * find it.
	 */
	private void installShareTarget(String packageName) {
		ComponentName component = new ComponentName(packageName, packageName + ".Share");
		shadowOf(detail.getPackageManager()).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("text/plain");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(detail.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	@Test
	public void socialShareOffersOnlyTheSocialApps() throws Exception {
		open(5, 0);
		installShareTarget("com.example.mail");
		click(R.id.buttonFb);
		// A share target that is not the social app is ignored, so only a toast appears. Once that
		// app's package is present, the chooser's intent targets it with an image type.
		assertEquals("Please install Facebook!", ShadowToast.getTextOfLatestToast());

		installShareTarget("com.facebook.katana");
		click(R.id.buttonFb);
		Intent target = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", target.getPackage());
		assertEquals("image/*", target.getType());
	}

	@Test
	public void wallpaperGetsTheShownPicture() throws Exception {
		open(6, 0);
		click(R.id.btnWallpaper);
		// The shown picture becomes the system wallpaper, and a success toast appears.
		assertNotNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals(detail.getString(R.string.set_wallpaper_sucess), ShadowToast.getTextOfLatestToast());
	}
}
