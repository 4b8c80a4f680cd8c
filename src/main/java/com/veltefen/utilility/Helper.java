/*
 * Static helpers shared by the screens: scaling fixed view sizes to the screen width, filling the
 * category spinner, opening store pages and reading the favorites. screenWidth is measured once
 * from the display and reused by every later resize. Each store link goes through openMarket,
 * which tries the market scheme, then the web address, then shows a toast.
 */
package com.veltefen.utilility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.veltefen.entity.ImageInfo;
import com.veltefen.entity.PicCollection;

import java.util.ArrayList;
import java.util.List;

public class Helper {
	/**
	 * The screen width, in dp, that the fixed sizes in the layouts were made for.
	 */
	private static final float DESIGN_SCREEN_WIDTH = 480f;
	/**
	 * Screen width in dp; 0 means it has not been measured yet.
	 */
	private static float screenWidth = 0;

	public static void initSizeParam(Activity theActivity) {
		DisplayMetrics metrics = new DisplayMetrics();
		theActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Dividing pixels by density gives dp, the unit of the design width. For example, 1080 px
		// at density 3 is 360 dp, so resizeControls scales by 360 / 480 = 0.75.
		screenWidth = metrics.widthPixels / metrics.density;
	}

	/**
	 * Scales each view's fixed width and height to this screen; match_parent and wrap_content stay.
	 */
	public static void resizeControls(List<View> lstControl, Activity theActivity) {
		if (screenWidth == 0)
			initSizeParam(theActivity);
		// With a scale of 0.75, a width of 200 px becomes (int) 150.0 = 150, and fractions are cut
		// off, not rounded.
		float scale = screenWidth / DESIGN_SCREEN_WIDTH;
		for (View view : lstControl) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params == null)
				continue;
			// Only positive sizes are scaled. MATCH_PARENT and WRAP_CONTENT are negative
			// constants, and 0 stays 0.
			if (params.width > 0)
				params.width = (int) (params.width * scale);
			if (params.height > 0)
				params.height = (int) (params.height * scale);
			// Setting the params again makes the view request a layout with the changed size.
			view.setLayoutParams(params);
		}
	}

	public static String getCategoryName(int index) {
		// Reads the static list directly, so getImageCollection must have filled it first, and the
		// index must be in range.
		return PicCollectionHelper.lstPicCollection.get(index).Name;
	}

	public static void initSpinner(Spinner spinner, Activity theActivity) {
		List<String> lstName = new ArrayList<String>();
		// Spinner positions follow the collection order, so a selected position can serve as the
		// category index.
		for (PicCollection pic : PicCollectionHelper.getImageCollection(theActivity)) {
			lstName.add(pic.Name);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(theActivity,
				android.R.layout.simple_spinner_item, lstName);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * Returns false instead of throwing when no activity handles the intent.
	 */
	public static boolean startMyActivity(Intent aIntent, Context context) {
		try {
			context.startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public static void rateApplication(Activity theActivity) {
		showStorePage(theActivity, theActivity.getPackageName());
	}

	public static void moreApplication(Activity theActivity) {
		// Unlike the other store links, both addresses here are constants rather than built from a
		// package name.
		openMarket(theActivity, MyConstants.DEFAULT_DEVELOPER, MyConstants.FULL_URL_DEVELOPER);
	}

	public static void showInternalPRApp(Activity theActivity, String pubId, String appName) {
		// The package name is joined as pubId, a dot, then appName.
		showStorePage(theActivity, pubId + "." + appName);
	}

	private static void showStorePage(Activity theActivity, String packageName) {
		openMarket(theActivity, "market://details?id=" + packageName,
				"https://play.google.com/store/apps/details?id=" + packageName);
	}

	/**
	 * Opens the market link, else the web page, else tells the user to install the market app.
	 */
	private static void openMarket(Activity theActivity, String marketUrl, String webUrl) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		// The same intent is reused for the fallback, with only its data replaced.
		if (!startMyActivity(intent, theActivity)) {
			intent.setData(Uri.parse(webUrl));
			if (!startMyActivity(intent, theActivity)) {
				Toast.makeText(theActivity, MyConstants.INSTALL_GOOGLE_PLAY, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reads the favorites that ActViewDetail stores as flat pairs: url, thumb, url, thumb and so on.
	 */
	public static ArrayList<ImageInfo> getAllFavoritePics(Context context) {
		ArrayList<String> lstString = FileReader.ReadUserData(context, MyConstants.FAVORITE);
		ArrayList<ImageInfo> lstImage = new ArrayList<ImageInfo>();
		// The test i + 1 < size drops a trailing unpaired entry, so 5 strings give 2 pictures. An
		// empty or missing file gives an empty list.
		for (int i = 0; i + 1 < lstString.size(); i += 2) {
			ImageInfo image = new ImageInfo();
			image.setImageUrl(lstString.get(i));
			image.setImageThumbUrl(lstString.get(i + 1));
			lstImage.add(image);
		}
		return lstImage;
	}
}
