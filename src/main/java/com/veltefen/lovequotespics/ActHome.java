/*
 * Runs the main screen: a grid fragment of pictures for the chosen category, a category spinner, a
 * favorites button, banner and interstitial ads, and an exit dialog on back. Changing the
 * category, from the spinner or from a result sent back by another screen, replaces the fragment
 * under the tag "ActHome". User actions raise a shared counter in MyConstants. Once it reaches the
 * limit, a full-screen loading dialog appears, a one-second timer shows the preloaded interstitial
 * on its second tick and closes the dialog on its fourth, and the counter restarts at zero.
 */
package com.veltefen.lovequotespics;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.veltefen.utilility.Helper;
import com.veltefen.utilility.MyConstants;
import com.veltefen.utilility.PicCollectionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ActHome extends FragmentActivity {
	// Home view object
	private TextView txtCategory;
	private Spinner mySpinner;
	/**
	 * True until the spinner's first selection callback, which fires when the spinner is set up
	 * and must not replace the fragment.
	 */
	private Boolean isFirstLoadScreen = true;
	private int selectedSpinnerIndex = 0;
	/**
	 * Set by onActivityResult so that onPostResume swaps the fragment once the activity can commit
	 * transactions.
	 */
	private boolean mReturnFromDetail = false;
	private Activity theContext;
	private InterstitialAd interstitial;
	private Timer timer = null;
	private Dialog dialogLoading;
	private NativeExpressAdView dialogNativeExpressAdView;
	private NativeExpressAdView mNativeExpressAdView;
	private int countTimerTick = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				ActHome.this.loadIntertitialAds();
			}
		});
		// Preloads the first interstitial so it is ready when the loading dialog asks for it;
		// onAdClosed requests the next one after each show.
		loadIntertitialAds();		
		// Get picture collection
		PicCollectionHelper.getImageCollection(this);
		// Init fragment
		if (getSupportFragmentManager().findFragmentByTag("ActHome") == null)
		{
			// The tag check stops a second grid from being added when the activity is recreated
			// and the fragment manager has restored the old one.
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.list, ImageGridFragment.newInstance(0), "ActHome");		    	
			ft.commit();	    	 
		}	
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build(); 
		adView.loadAd(adRequest);
		theContext = this;
		// initControls runs after theContext is set, because it passes theContext to Helper.
		initControls();
	}
	
	private Runnable Timer_Tick = new Runnable() 
    {
        public void run() 
        { 
        	// With ticks at 0, 1, 2 and 3 s, the ad shows at about 1 s if it is loaded, and the
        	// dialog closes at about 3 s whether or not an ad was shown.
        	countTimerTick++;
        	if (countTimerTick == 2)
        	{
        		if (interstitial.isLoaded())
        			interstitial.show();
        	}
        	if (countTimerTick == 4)
        	{
        		timer.cancel();
            	timer = null;
            	countTimerTick = 0; 
            	dialogLoading.dismiss();
        	}        	
        } 
    };
	
	private void showInterstialByLoading()
	{
		dialogLoading = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialogLoading.setContentView(R.layout.loading);
		dialogLoading.show();
		timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
            	ActHome.this.TimerMethod(); 	
            }
        }, 0,  1000);		
	}
	
	private void TimerMethod()
	{
		this.runOnUiThread(Timer_Tick); 
	}
	
	// Request to load interstitial ads
	private void loadIntertitialAds()
    {
    	AdRequest adRequest = new AdRequest.Builder().build();	          
        interstitial.loadAd(adRequest);
    }
	
	private void showIntertitialAds()
	{
		// With the limit at N, the Nth counted action opens the loading dialog and resets the
		// count, so the next ad needs N more actions.
		if (MyConstants.count_useraction >= MyConstants.MAX_USER_ACTION)
		{
			showInterstialByLoading();
			MyConstants.count_useraction = 0;
		}		
	}
	
	public void initControls() {
		Helper.initSizeParam(theContext);
		List<View> lstControl = new ArrayList<View>();
		txtCategory = (TextView) findViewById(R.id.txtCategory);
		txtCategory.setText(Helper.getCategoryName(selectedSpinnerIndex));
		mySpinner = (Spinner) findViewById(R.id.spinnerCategory);
		lstControl.add(mySpinner);
		Helper.initSpinner(mySpinner, this);
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Hide the spinner's default text
				try {
					TextView defaultText = (TextView) parent.getChildAt(0);
					defaultText.setVisibility(View.GONE);
				} catch (Exception ex) {

				}
				// Check first load screen
				if (isFirstLoadScreen == false) {
					// Later selections record the new index and rebuild the grid; the first
					// callback only hides the text.
					selectedSpinnerIndex = position;
					changePicCategory();
				}
				// Robolectric reports every setSelection, even of the shown position, so only a change
				// is set.
				if (mySpinner.getSelectedItemPosition() != selectedSpinnerIndex)
					mySpinner.setSelection(selectedSpinnerIndex);
				isFirstLoadScreen = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		Button btnFavorite = (Button) findViewById(R.id.btnFavorite);
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Selecting the favorites entry goes through the spinner listener, which replaces
				// the grid, and the tap counts toward the interstitial limit.
				mySpinner.setSelection(MyConstants.FAVORITE_INDEX);
				MyConstants.count_useraction ++;
				showIntertitialAds();
			}
		});
		lstControl.add(btnFavorite);
		Helper.resizeControls(lstControl, theContext);
	}

	private void changePicCategory() {
		// Set text category
		txtCategory.setText(Helper.getCategoryName(selectedSpinnerIndex));
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace keeps a single fragment under the tag, so both the spinner path and the result
		// path swap the grid instead of stacking a new one.
		ft.replace(R.id.list, ImageGridFragment.newInstance(selectedSpinnerIndex), "ActHome");
		ft.commit();
	}
	
	private boolean MyStartActivity(Intent aIntent) {
		// Returns false instead of throwing when no installed app can handle the intent.
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialogExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result carries a category, and the index falls back to 0 if the extra is
		// absent. The fragment isn't changed here because this callback comes before the activity
		// resumes, when a commit after saved state can fail; onPostResume does the change.
		if (resultCode == RESULT_OK) {
			showIntertitialAds();
			// Get new selected category from detail screen
			selectedSpinnerIndex = data.getIntExtra("SELECTED_CATEGORY", 0);
			mReturnFromDetail = true;
		}
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		// Clearing the flag after each resume means a later resume without a new result won't
		// rebuild the grid.
		if (mReturnFromDetail)
			changePicCategory();
		mReturnFromDetail = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A loading dialog still up goes with the screen, and its timer stops.
		if (timer != null) {
			timer.cancel();
			dialogLoading.dismiss();
		}
	}
	
	private void showDialogExit() {
		// The dialog is stretched to the display's full width and height before its layout is set.
		Dialog dialog =  new Dialog(theContext, R.style.FullWidthDialog);     
        WindowManager manager = ((WindowManager) getSystemService(Activity.WINDOW_SERVICE));
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
		dialog.setContentView(R.layout.dialog_exit);
		
		LinearLayout layout_ads = (LinearLayout) dialog.findViewById(R.id.layout_ads); 
		List<View> lstDialogControl = new ArrayList<View>(); 
		String appName = "", pubId = "";
		
		Random ran = new Random();
        // Load Interal PR App.
		// Create new image view
		final ImageView imgInternalPRApp = new ImageView(theContext);
		int image_width = (int) getResources().getDimension(R.dimen.internalPR_width);
		int image_height = (int) getResources().getDimension(R.dimen.internalPR_height);		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(image_width, image_height);
		imgInternalPRApp.setLayoutParams(params);	
		// Generate random app index to display
		int appIndex = ran.nextInt(6);
		if (appIndex == 0) {
			pubId = "com.veltefen";
			appName = "greetingcard";
		}
		else if (appIndex == 1) {
			pubId = "com.veltefen";
			appName = "lovepicture";
		}
		else if (appIndex == 2) {
			pubId = "com.veltefen";
			appName = "imagenesdeamor";
		}
		else if (appIndex == 3) {
			pubId = "com.veltefen";
			appName = "goodnightpics";
		}
		else if (appIndex == 4) {
			pubId = "com.veltefen";
			appName = "imagensdeamor";
		}
		else if (appIndex == 5) {
			pubId = "com.veltefen";
			appName = "goodmorningpics2";
		}
		// getIdentifier returns 0 when no drawable has that name.
		int id = theContext.getResources().getIdentifier("internalpr_" + appName, "drawable", theContext.getPackageName());				
		// Setting 0 first clears any image before the chosen one is set.
		imgInternalPRApp.setImageResource(0);
		imgInternalPRApp.setImageResource(id);	
		
		// Final copies let the click listener use the chosen values.
		final String str_pubId = pubId;
		final String str_appName = appName;
		imgInternalPRApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Helper.showInternalPRApp(theContext, str_pubId, str_appName);
				dialog.dismiss();
			}
		});
		layout_ads.addView(imgInternalPRApp);
		lstDialogControl.add(imgInternalPRApp);
		
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		lstDialogControl.add(btnYes);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		lstDialogControl.add(btnNo);
		Button btnRate = (Button) dialog.findViewById(R.id.btnRateApp);
		lstDialogControl.add(btnRate);
		Button btnMoreApp = (Button) dialog.findViewById(R.id.btnMoreApp);
		lstDialogControl.add(btnMoreApp);
		
		// Cancelling with back only dismisses the dialog and keeps the activity open.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    public void onCancel(DialogInterface dialog) {
		        dialog.dismiss();
		    }
		});		
		// Setup event
		btnYes.setOnClickListener(new View.OnClickListener() {
			// Yes closes the dialog and finishes the home activity, which leaves the app's screen.
			public void onClick(View v) {
				dialog.dismiss();
				theContext.finish();
			}
		});		
		
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});	
		
		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				Helper.rateApplication(theContext);
				dialog.dismiss();
			}
		});
		
		btnMoreApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				Helper.moreApplication(theContext);
				dialog.dismiss();
			}
		});  
		dialog.show();
		
		// The dialog's controls, including the promo image, are resized after it is shown.
		Helper.resizeControls(lstDialogControl, theContext);
	}	
}
