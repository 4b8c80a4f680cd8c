/*
 * Checks three behaviours of the Helper utilities under Robolectric, each on a bare Activity used
 * as the context. The store links must fall back when nothing can open them, and favourites saved
 * as one flat list must be read back in pairs. Category collections must take their pictures from
 * consecutive stretches of imageUrls.txt.
 */
package com.veltefen.utilility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.veltefen.entity.ImageInfo;
import com.veltefen.entity.PicCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

	@Test
	public void storePageFallsBackToTheWebThenToAToast() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With this set, Robolectric throws ActivityNotFoundException when no activity resolves
		// the intent, so with nothing installed rateApplication must end with the install toast
		// and start nothing.
		shadowOf(activity.getApplication()).checkActivities(true);
		Helper.rateApplication(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(MyConstants.INSTALL_GOOGLE_PLAY, ShadowToast.getTextOfLatestToast());

		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.View");
		// Registers a browser for https VIEW intents so moreApplication's web link resolves; the
		// intent it starts must carry the developer page URL.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
		Helper.moreApplication(activity);
		assertEquals(MyConstants.FULL_URL_DEVELOPER, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void favoritesAreReadBackAsUrlThumbPairs() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		assertEquals(0, Helper.getAllFavoritePics(activity).size());
		// The saved list alternates image URL and thumbnail URL, so ["u1","t1","u2","t2"] must
		// come back as two entries, the second holding "u2" and "t2".
		FileReader.SaveUserData(Arrays.asList("u1", "t1", "u2", "t2"), activity, MyConstants.FAVORITE);
		List<ImageInfo> favorites = Helper.getAllFavoritePics(activity);
		assertEquals(2, favorites.size());
		assertEquals("u2", favorites.get(1).getImageUrl());
		assertEquals("t2", favorites.get(1).getImageThumbUrl());
	}

	@Test
	public void categoriesStartAfterTheOnesBeforeThem() {
		// Clears the static cache so getImageCollection builds its lists from the assets again
		// instead of reusing one from another test.
		PicCollectionHelper.lstPicCollection = null;
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		List<PicCollection> collections = PicCollectionHelper.getImageCollection(activity);
		List<String> urls = FileReader.getAllStrings("imageUrls.txt", activity);
		// Collection 3 starts at URL 100, and entry 16 of collection 7 is URL 199, so collection 7
		// starts at 183; collection 0 holds every picture, so its entry 100 equals collection 3's
		// first.
		assertEquals(urls.get(100), collections.get(3).ArrImage.get(0).getImageUrl());
		assertEquals(urls.get(199), collections.get(7).ArrImage.get(16).getImageUrl());
		assertEquals(collections.get(3).ArrImage.get(0), collections.get(0).ArrImage.get(100));
		assertEquals("Favorite Pics", Helper.getCategoryName(MyConstants.FAVORITE_INDEX));
	}
}
