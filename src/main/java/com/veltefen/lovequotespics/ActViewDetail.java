/*
 * Shows one category's images full screen, one page at a time, with buttons to go forward and
 * back, mark favorites, save, share and set the wallpaper. onCreate reads the category and
 * starting index from the intent, builds an ImageFetcher sized to half the longer screen side, and
 * binds an ImagePagerAdapter over that category's list to a pager whose swiping is off, so only
 * the buttons move it. The static PicCollectionHelper.lstPicCollection holds each category's
 * images, Size and CurSelectedIndex, and displayCurrentPic and changePicCategory keep it in step
 * with curImageIndex. Each button press raises MyConstants.count_useraction; at MAX_USER_ACTION a
 * loading dialog opens and a one-second timer shows an interstitial ad on its second tick and
 * closes the dialog on its fourth. Favorites are read through Helper and written back through
 * FileReader as URL and thumb-URL pairs.
 */
package com.veltefen.lovequotespics;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.veltefen.entity.ImageInfo;
import com.veltefen.entity.MyViewPager;
import com.veltefen.entity.PicCollection;
import com.veltefen.utilility.FileReader;
import com.veltefen.utilility.Helper;
import com.veltefen.utilility.ImageCache;
import com.veltefen.utilility.ImageFetcher;
import com.veltefen.utilility.MyConstants;
import com.veltefen.utilility.PicCollectionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActViewDetail extends FragmentActivity {

	/**
	 * Intent extra key for the starting image index; onCreate falls back to -1 when it is absent.
	 */
	public static final String EXTRA_IMAGE = "extra_image";
	private static final String IMAGE_CACHE_DIR = "images";

	private ImagePagerAdapter mAdapter;
	private ImageFetcher mImageFetcher;

	private MyViewPager mPager;
	private Button btnFavor, btnNext, btnBack, btnWallpaper;
	private Button buttonSave, buttonFb, buttonShareImage;
	private Spinner mySpinner;
	private TextView txtCurrentIndex, txtCategory;
	/**
	 * Stays true until the spinner's first onItemSelected callback, so that first callback does
	 * not reload the category already shown.
	 */
	private Boolean isFirstLoadScreen;
	/**
	 * curImageIndex is the page on screen, totalImageCount the image count of the active category,
	 * and selectedCategoryIndex the index into PicCollectionHelper.lstPicCollection.
	 */
	private int curImageIndex, totalImageCount,
			selectedCategoryIndex = 0;

	/**
	 * Cached favorites, reloaded after every write so that isExist compares against what was
	 * stored.
	 */
	private ArrayList<ImageInfo> lstFavoritePics;
	private Activity parentActivity;
	/**
	 * Last path segment of the current image URL, used as the file name by save and both share
	 * paths.
	 */
	private String curImageName;

	private Dialog dialogLoading;
	private InterstitialAd interstitial;

	public ActViewDetail() {
		isFirstLoadScreen = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		// Starts loading the next interstitial when one is closed, so an ad can be ready for the
		// next threshold.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Load the next interstitial.
				loadIntertitialAds();
			}
		});
		loadIntertitialAds();
		setContentView(R.layout.activity_detail);
		
		// Get Selected Category and Selected Image
		selectedCategoryIndex = getIntent().getIntExtra("SELECTED_CATEGORY", 0);
		int imageIndex = getIntent().getIntExtra(EXTRA_IMAGE, -1);

		// Get screen size to scalling images
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;
		// Keeps the longer side, then halves it: a 1080 x 1920 screen gives 1920, then 960, which
		// becomes the fetcher's target size.
		int longestHeight = (screenHeight > screenWidth) ? screenHeight
				: screenWidth;// get longest length
		longestHeight = longestHeight / 2;

		// Init parameters for ImageFecher
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this,
				IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of
													// app memory
		// Create ImageFecher for Loading images
		mImageFetcher = new ImageFetcher(this, longestHeight);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		mImageFetcher.setImageFadeIn(false);

		// Create ImageAdapter to feed data to ViewPage
		mAdapter = new ImagePagerAdapter(this, getSupportFragmentManager(),
				selectedCategoryIndex);

		// Create ViewPage
		mPager = (MyViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		// With swiping off, the page can only change through displayCurrentPic, which keeps
		// curImageIndex, the counter text and the favorite icon in step.
		mPager.setPagingEnabled(false);
		// Keeps two pages alive on each side of the one shown.
		mPager.setOffscreenPageLimit(2);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Held so the anonymous listeners below can pass the activity to Toast.
		parentActivity = this;
		
		// Init Banner Adview
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Init Button
		initControls();

		// Get favorite collection to check
		getListFavoritePics();

		// Prepare to show fullscreen ads
		showIntertitialAds();

		// Update display for data
		totalImageCount = PicCollectionHelper.lstPicCollection
				.get(selectedCategoryIndex).Size;
		// Stored in the shared collection so changePicCategory can restore this position when the
		// user switches back to this category.
		PicCollectionHelper.lstPicCollection.get(selectedCategoryIndex).CurSelectedIndex = imageIndex;
		curImageIndex = imageIndex;
		displayCurrentPic(true);
	}

	/**
	 * Covers the screen with the loading layout and starts a timer that fires at once and then
	 * every 1000 ms; ticks reach Timer_Tick on the UI thread.
	 */
	private void showInterstialByLoading() {
		dialogLoading = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialogLoading.setContentView(R.layout.loading);
		dialogLoading.show();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				TimerMethod();
			}
		}, 0, 1000);
	}

	/**
	 * Non-null only while the loading dialog is up; onDestroy uses this to decide whether to stop
	 * it.
	 */
	private Timer timer = null;
	private int countTimerTick = 0;
	/**
	 * Timer callbacks run on the timer's own thread, so the work is posted to the UI thread, where
	 * the ad and dialog calls are made.
	 */
	private void TimerMethod() {
		// This method is called directly by the timer
		// and runs in the same thread as the timer.

		// We call the method that will work with the
		// UI through the runOnUiThread method.
		this.runOnUiThread(Timer_Tick);

	}

	/**
	 * The first tick fires at once and counts 1, so tick 2 comes about one second later and tick 4
	 * about three; an ad not loaded by tick 2 is skipped, but the dialog still closes at tick 4.
	 */
	private Runnable Timer_Tick = new Runnable() {
		public void run() {

			
			countTimerTick++;
			if (countTimerTick == 2) {
				if (interstitial.isLoaded()) {
					interstitial.show();
				}
			}
			if (countTimerTick == 4) {
				timer.cancel();
				timer = null;
				// Reset so the next loading dialog counts its ticks from zero again.
				countTimerTick = 0;
				dialogLoading.dismiss();
			}
		}
	};

	private void loadIntertitialAds() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

	}

	/**
	 * Opens the loading dialog and resets the shared counter once it reaches MAX_USER_ACTION.
	 * onCreate also calls this, so actions counted on earlier screens, back presses included, can
	 * trigger it on entry.
	 */
	private void showIntertitialAds() {
		if (MyConstants.count_useraction >= MyConstants.MAX_USER_ACTION) {
			showInterstialByLoading();
			MyConstants.count_useraction = 0;
		}
	}

	/**
	 * Wraps from the last page to 0 without smooth scrolling, otherwise steps one page on from the
	 * pager's current item; with one image or none it does nothing. With 5 images, index 4 goes to
	 * 0.
	 */
	private void nextPic() {
		if (totalImageCount > 1) {
			if (curImageIndex == (totalImageCount - 1)) {
				curImageIndex = 0;
				displayCurrentPic(false);
			} else {
				curImageIndex = mPager.getCurrentItem() + 1;
				displayCurrentPic(true);
			}
		}
	}

	/**
	 * Mirror of nextPic: index 0 wraps to totalImageCount - 1 without smooth scrolling, and other
	 * pages step back one.
	 */
	private void backPic() {
		if (totalImageCount > 1) {
			if (curImageIndex == 0) {
				curImageIndex = totalImageCount - 1;
				displayCurrentPic(false);
			} else {
				curImageIndex = mPager.getCurrentItem() - 1;
				displayCurrentPic(true);
			}
		}
	}

	/**
	 * Derives the file name, sets the favorite icon and tag from a lookup in the favorites, moves
	 * the pager, stores the index in the shared collection and writes the counter, e.g. "3 / 10"
	 * for index 2 of 10.
	 */
	private void displayCurrentPic(boolean Smoothscroll) {
		ImageInfo curImage = mAdapter.getImageInfo(curImageIndex);
		// A URL ending in "/quotes/pic12.jpg" gives "pic12.jpg".
		String[] lstStr = curImage.getImageUrl().split("/");
		curImageName = lstStr[lstStr.length - 1];
		// check Image is on favorite collection or not then change Icon
		if (isExist(mAdapter.getImageInfo(curImageIndex)) >= 0) {
			// The tag, not the icon, is what the favorite button's handler reads to choose between
			// adding and removing.
			btnFavor.setTag("FAVORITE");
			btnFavor.setBackgroundResource(R.drawable.add_favourite_button_grey);
		} else {
			btnFavor.setTag("UN_FAVORITE");
			btnFavor.setBackgroundResource(R.drawable.add_favourite_button);
		}

		if (!Smoothscroll)
			mPager.setCurrentItem(curImageIndex, Smoothscroll);
		else
			mPager.setCurrentItem(curImageIndex);

		PicCollectionHelper.lstPicCollection.get(selectedCategoryIndex).CurSelectedIndex = curImageIndex;
		txtCurrentIndex.setText((curImageIndex + 1) + " / " + totalImageCount);
	}

	// Search is Current image is in my Favarite Collection or Not
	private int isExist(ImageInfo image) {
		// Returns the index of the first favorite whose full URL or thumb URL equals the image's,
		// or -1 when none matches or the list is null or empty.
		if (lstFavoritePics != null && lstFavoritePics.size() > 0) {
			for (int i = 0; i < lstFavoritePics.size(); i++) {
				if (lstFavoritePics.get(i).getImageUrl()
						.equals(image.getImageUrl())
						|| lstFavoritePics.get(i).getImageThumbUrl()
								.equals(image.getImageThumbUrl()))
					return i;
			}
		}
		return -1;
	}

	private void initControls() {
		// Views collected here are handed to Helper.resizeControls at the end.
		List<View> lstView = new ArrayList<View>();

		LinearLayout pnlDetailCommand = (LinearLayout) findViewById(R.id.pnlDetailCommand);
		lstView.add(pnlDetailCommand);

		txtCurrentIndex = (TextView) findViewById(R.id.txtCurrentIndex);

		// Handles only the share button; shareImage raises the action counter itself, like the
		// other handlers do inline.
		View.OnClickListener handler = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.buttonShareImage:
					shareImage();
					break;
				default:
					break;
				}
			}
		};
		buttonShareImage = (Button) findViewById(R.id.buttonShareImage);
		buttonShareImage.setOnClickListener(handler);

		buttonSave = (Button) findViewById(R.id.buttonSave);
		buttonSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Counted before the save, so the press counts even when the save fails.
				MyConstants.count_useraction++;
				showIntertitialAds();
				// The failure toast comes from SaveImageToLocal, so this path only returns.
				if (!SaveImageToLocal())
					return;
				Toast.makeText(
						parentActivity,
						"Your picture has been saved at: "
								+ Environment.getExternalStorageDirectory()
										.getAbsolutePath() + File.separator
								+ "RomanceQuotes" + File.separator
								+ curImageName, Toast.LENGTH_LONG).show();
			}
		});
		lstView.add(buttonSave);

		buttonFb = (Button) findViewById(R.id.buttonFb);
		buttonFb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyConstants.count_useraction++;
				showIntertitialAds();
				onShareFbClick();
			}
		});
		lstView.add(buttonFb);

		btnWallpaper = (Button) findViewById(R.id.btnWallpaper);
		btnWallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyConstants.count_useraction++;
				showIntertitialAds();
				setWallpaper();
			}
		});
		lstView.add(btnWallpaper);

		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyConstants.count_useraction++;
				showIntertitialAds();
				nextPic();
			}
		});
		lstView.add(btnNext);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyConstants.count_useraction++;
				showIntertitialAds();
				backPic();
			}
		});
		lstView.add(btnBack);

		btnFavor = (Button) findViewById(R.id.btnFavor);
		lstView.add(btnFavor);

		btnFavor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyConstants.count_useraction++;
				showIntertitialAds();
				// "UN_FAVORITE" means the image is not a favorite yet: it is added and the icon
				// turns grey; any other tag removes it.
				if ("UN_FAVORITE".equals(btnFavor.getTag())) {
					AddBookMark(mAdapter.getImageInfo(curImageIndex));
					btnFavor.setBackgroundResource(R.drawable.add_favourite_button_grey);
					btnFavor.setTag("FAVORITE");
				} else {
					RemoveBookmark(mAdapter.getImageInfo(curImageIndex));
					// Category 8 is the favorite collection
					if (selectedCategoryIndex != MyConstants.FAVORITE_INDEX) {
						// In the favorites category the icon is left alone here, because
						// RemoveBookmark reloads that category and displayCurrentPic sets the icon
						// for whatever image is shown next.
						btnFavor.setBackgroundResource(R.drawable.add_favourite_button);
						btnFavor.setTag("UN_FAVORITE");
					}
				}
			}
		});

		lstView.add(buttonShareImage);

		mySpinner = (Spinner) findViewById(R.id.spinnerCategory);
		lstView.add(mySpinner);
		// Helper fills the spinner with the category list.
		Helper.initSpinner(mySpinner, this);

		txtCategory = (TextView) findViewById(R.id.txtCategory);
		txtCategory.setText(Helper.getCategoryName(selectedCategoryIndex));

		mySpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Hides the spinner's own selected-item text, since txtCategory shows the
						// name; an exception here is ignored.
						try {
							((TextView) parent.getChildAt(0))
									.setVisibility(View.GONE);
						} catch (Exception e) {
						}
						// On later callbacks the chosen position becomes the active category and
						// the screen reloads.
						if (!isFirstLoadScreen) {
							selectedCategoryIndex = position;
							changePicCategory();
						}
						// Keeps the spinner showing the active category, including on the first
						// callback.
						// Robolectric reports every setSelection, even of the shown position,
						// so only a change is set.
						if (mySpinner.getSelectedItemPosition() != selectedCategoryIndex)
							mySpinner.setSelection(selectedCategoryIndex);
						isFirstLoadScreen = false;
					}

					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// Resizes the collected panel, buttons and spinner together through Helper.
		Helper.resizeControls(lstView, this);
	}

	/**
	 * Sets the bitmap of the page on screen as the wallpaper; an IOException is only printed, with
	 * no toast.
	 */
	private void setWallpaper() {
		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(getApplicationContext());
		try {
			Bitmap bitmap = mAdapter.getCurrentImage();
			myWallpaperManager.setBitmap(bitmap);
			Toast.makeText(parentActivity,
					getString(R.string.set_wallpaper_sucess), Toast.LENGTH_LONG)
					.show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Restores the saved index and size of the newly selected category, rebuilds the favorites
	 * category from storage, replaces the adapter, and enables or disables the command buttons by
	 * whether there is anything to show.
	 */
	private void changePicCategory() {
		btnFavor.setVisibility(View.VISIBLE);
		txtCurrentIndex.setVisibility(View.VISIBLE);

		txtCategory.setText(Helper.getCategoryName(selectedCategoryIndex));
		curImageIndex = PicCollectionHelper.lstPicCollection
				.get(selectedCategoryIndex).CurSelectedIndex;
		totalImageCount = PicCollectionHelper.lstPicCollection
				.get(selectedCategoryIndex).Size;

		if (selectedCategoryIndex == MyConstants.FAVORITE_INDEX) {
			getListFavoritePics();
			// Points the shared collection at the reloaded favorites so the new adapter reads that
			// list.
			PicCollectionHelper.lstPicCollection.get(selectedCategoryIndex).ArrImage = lstFavoritePics;
			PicCollectionHelper.lstPicCollection.get(selectedCategoryIndex).Size = lstFavoritePics
					.size();
			totalImageCount = lstFavoritePics.size();
			// With no favorites the favorite button and counter are hidden and, below, every
			// command button is disabled.
			if (lstFavoritePics.size() <= 0) {
				Toast.makeText(this, getString(R.string.no_favorite),
						Toast.LENGTH_LONG).show();
				btnFavor.setVisibility(View.INVISIBLE);
				txtCurrentIndex.setVisibility(View.INVISIBLE);
			} else {
				// The saved index can reach or pass the new size after favorites were removed, so
				// it restarts at 0.
				if (curImageIndex >= totalImageCount) {
					// E.g. index 4 saved while 5 favorites existed, now 3 remain: 4 >= 3, so both
					// copies of the index go back to 0.
					curImageIndex = 0;
					PicCollectionHelper.lstPicCollection.get(
							selectedCategoryIndex).CurSelectedIndex = 0;
				}
			}
		}

		// The adapter takes its list and count when it is built, so a category change needs a new
		// adapter rather than a refresh.
		mAdapter = new ImagePagerAdapter(this, getSupportFragmentManager(),
				selectedCategoryIndex);
		// Clearing the adapter first makes the pager drop the pages of the old one.
		mPager.setAdapter(null);

		mPager.setAdapter(mAdapter);

		if (totalImageCount > 0) {
			btnFavor.setEnabled(true);
			btnNext.setEnabled(true);
			btnBack.setEnabled(true);
			btnWallpaper.setEnabled(true);
			buttonSave.setEnabled(true);
			buttonShareImage.setEnabled(true);
			buttonFb.setEnabled(true);
			displayCurrentPic(true);
		} else {
			btnFavor.setEnabled(false);
			btnNext.setEnabled(false);
			btnBack.setEnabled(false);
			btnWallpaper.setEnabled(false);
			buttonSave.setEnabled(false);
			buttonShareImage.setEnabled(false);
			buttonFb.setEnabled(false);
			// Shows e.g. "0 / 0" for an empty favorites category.
			txtCurrentIndex.setText(curImageIndex + " / " + totalImageCount);
		}

	}

	/**
	 * Saves as JPEG at quality 100 under RomanceQuotes, whatever extension the name has. A file
	 * with the same name is overwritten. Returns false, with the failure printed and told in a
	 * toast, when it can't be written.
	 */
	public boolean SaveImageToLocal() {
		Bitmap bitmap = mAdapter.getCurrentImage();
		File root = Environment.getExternalStorageDirectory();
		File folder = new File(root.getAbsolutePath() + File.separator
				+ "RomanceQuotes");
		boolean success = true;
		if (!folder.exists()) {
			// mkdir creates only the last level, under the external storage root.
			success = folder.mkdir();
		}
		if (success) {
			File cachePath = new File(root.getAbsolutePath() + File.separator
					+ "RomanceQuotes" + File.separator + curImageName);
			try {
				// The return value is ignored; the stream opened next writes over an existing
				// file.
				cachePath.createNewFile();
				FileOutputStream ostream = new FileOutputStream(cachePath);
				// The result of compress becomes the method's result when no exception occurs.
				success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
				ostream.close();
			} catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
		}
		if (!success)
			Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
		return success;
	}

	private void getListFavoritePics() {
		// Replaces the cached list with the one Helper returns from storage.
		lstFavoritePics =  Helper.getAllFavoritePics(this);
	}

	private void saveFavoritePics() {
		// Flattens the favorites into alternating URL and thumb URL, so two favorites give four
		// strings; an empty or null list writes an empty list under "FAVORITE".
		ArrayList<String> lstString = new ArrayList<String>();
		if (lstFavoritePics != null && lstFavoritePics.size() > 0) {
			for (int i = 0; i < lstFavoritePics.size(); i++) {
				lstString.add(lstFavoritePics.get(i).getImageUrl());
				lstString.add(lstFavoritePics.get(i).getImageThumbUrl());
			}
		}
		FileReader.SaveUserData(lstString, this, "FAVORITE");
	}

	private void AddBookMark(ImageInfo image) {
		// Skips images already stored, matched by URL or thumb URL; otherwise adds, persists,
		// confirms and reloads.
		if (isExist(image) < 0) {
			lstFavoritePics.add(image);
			saveFavoritePics();
			Toast.makeText(this, R.string.add_bookmark, Toast.LENGTH_SHORT)
					.show();
			getListFavoritePics();
		}
	}

	private void RemoveBookmark(ImageInfo image) {
		// Only acts when the active category has images. The list is reloaded before the lookup so
		// the removed index matches what is stored.
		if (PicCollectionHelper.lstPicCollection.get(selectedCategoryIndex).Size > 0) {
			getListFavoritePics();
			int indexRemove = isExist(image);
			if (indexRemove >= 0) {
				lstFavoritePics.remove(indexRemove);
				saveFavoritePics();
				getListFavoritePics();
				Toast.makeText(this, R.string.remove_bookmark,
						Toast.LENGTH_SHORT).show();
			}

			// In the favorites category, the shared collection takes the shortened list and the
			// screen redraws, or, once no favorites are left, the spinner is moved to category 0
			// and its listener does the switch.
			if (selectedCategoryIndex == MyConstants.FAVORITE_INDEX) {
				getListFavoritePics();

				PicCollectionHelper.lstPicCollection.get(selectedCategoryIndex).ArrImage = lstFavoritePics;
				PicCollectionHelper.lstPicCollection.get(selectedCategoryIndex).Size = lstFavoritePics
						.size();

				if (PicCollectionHelper.lstPicCollection
						.get(selectedCategoryIndex).Size > 0) {
					// Removing the last item moves the index past the end: 3 favorites viewed at
					// index 2, one removed, size 2 equals 2, so both indexes go back to 0.
					if (PicCollectionHelper.lstPicCollection
							.get(selectedCategoryIndex).CurSelectedIndex == lstFavoritePics
							.size()) {
						PicCollectionHelper.lstPicCollection.get(
								selectedCategoryIndex).CurSelectedIndex = 0;
						curImageIndex = 0;
					}

					changePicCategory();
				} else {
					selectedCategoryIndex = 0;
					mySpinner.setSelection(selectedCategoryIndex);
				}

			}
		}
	}

	private void shareImage() {
		MyConstants.count_useraction++;
		showIntertitialAds();
		if (!SaveImageToLocal())
			return;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");

		// for attaching image. first save the image locally
		String imagePath = Environment.getExternalStorageDirectory()
				+ File.separator + "RomanceQuotes" + File.separator
				+ curImageName;
		File imageFileToShare = new File(imagePath);
		// A file URI to the image saved just above.
		Uri uri = Uri.fromFile(imageFileToShare);
		share.putExtra(Intent.EXTRA_STREAM, uri);

		startActivity(Intent.createChooser(share, "Share Image!"));
	}

	// Share the current image to Twitter, Facebook or KakaoStory
	public void onShareFbClick() {
		// Needs the saved file too. Apps that take text/plain ACTION_SEND are queried, only those
		// whose package contains one of the three names are kept, and each gets an explicit image
		// intent with the file attached.
		if (!SaveImageToLocal())
			return;
		// Prepare Intent and Filter Action Send
		List<Intent> targetShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfos = getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		if (!resInfos.isEmpty()) {
			System.out.println("Have package");
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				if (packageName.contains("com.twitter.android")
						|| packageName.contains("com.facebook.katana")
						|| packageName.contains("com.kakao.story")) {

					Intent intent = new Intent();
					intent.setComponent(new ComponentName(packageName,
							resInfo.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("image/*");

					// for attaching image. first save the image locally
					String imagePath = Environment.getExternalStorageDirectory()
							+ File.separator
							+ "RomanceQuotes"
							+ File.separator
							+ curImageName;
					File imageFileToShare = new File(imagePath);
					Uri uri = Uri.fromFile(imageFileToShare);	
					intent.putExtra(Intent.EXTRA_STREAM,
							uri);
					intent.setPackage(packageName);
					targetShareIntents.add(intent);
				}
				}
			if (!targetShareIntents.isEmpty()) {
				System.out.println("Have Intent");
				// The first intent becomes the chooser's target and is removed so the rest, passed
				// as EXTRA_INITIAL_INTENTS, do not list it twice; with no match a toast is shown
				// instead.
				Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Choose app to share");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
				startActivity(chooserIntent);
				
			}else{
				Toast.makeText(parentActivity, "Please install Facebook!",Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return  super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back counts as an action, and the current index and category go back to the caller as
		// RESULT_OK data before the screen closes.
		MyConstants.count_useraction++;
		Intent actHome = new Intent(this,ActHome.class);
		actHome.putExtra("SELECTED_PIC_INDEX", curImageIndex);
		actHome.putExtra("SELECTED_CATEGORY", selectedCategoryIndex);
		this.setResult(Activity.RESULT_OK, actHome);
		finish();
	}

	/**
	 * Multiplies dp by the display density and rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5
	 * = 5 px.
	 */
	public static int convertToPixels(Context context, int nDP) {
		final float conversionScale = context.getResources()
				.getDisplayMetrics().density;
		return (int) ((nDP * conversionScale) + 0.5f);
	}

	/**
	 * Pages over one category's images; the count is fixed when the adapter is built, which is why
	 * changePicCategory makes a new one.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private int mCategoryIndex;
		private int mSize;
		ArrayList<ImageInfo> lstImage;
		private View mCurrentView;
		private Context mContext;

		public ImagePagerAdapter(Context context, FragmentManager fm,
				int categoryIndex) {
			super(fm);
			mContext = context;
			mCategoryIndex = categoryIndex;
			List<PicCollection> lstPicCollection = PicCollectionHelper
					.getImageCollection((Activity) mContext);
			lstImage = lstPicCollection.get(mCategoryIndex).ArrImage;

			mSize = lstImage.size();
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(lstImage.get(position)
					.getImageUrl());
		}

		/**
		 * Records the view of the page now shown so getCurrentImage reads the bitmap on screen.
		 */
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			Fragment f = (Fragment) object;
			if (f != null) {
				mCurrentView = f.getView();
			}
		}

		public ImageInfo getImageInfo(int position) {
			return lstImage.get(position);
		}

		/**
		 * Uses a BitmapDrawable's bitmap directly; any other drawable is drawn into a new
		 * ARGB_8888 bitmap of its intrinsic size.
		 */
		public Bitmap getCurrentImage() {
			ImageView imgView = (ImageView) mCurrentView
					.findViewById(R.id.imageView);
			Bitmap bitmap;
			if (imgView.getDrawable() instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) imgView.getDrawable()).getBitmap();
			} else {
				Drawable d = imgView.getDrawable();
				bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				d.draw(canvas);
			}
			return bitmap;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set to false here and to true in onPause, so the fetcher's early-exit flag tracks
		// whether the screen is in front.
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mImageFetcher.setExitTasksEarly(true);
		// The cache is flushed on every pause and closed only in onDestroy.
		mImageFetcher.flushCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
		// A loading dialog still up goes with the screen, and its timer stops.
		if (timer != null) {
			timer.cancel();
			dialogLoading.dismiss();
		}
	}

	/**
	 * Returns the fetcher built in onCreate, shared by every page of this screen.
	 */
	public ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

}
