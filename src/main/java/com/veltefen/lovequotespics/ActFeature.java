/*
 * Shows the help layout with a banner ad and, on entry, a full-screen loading dialog that covers
 * an interstitial ad request. onCreate builds the interstitial and its listener, then
 * showInterstialByLoading starts a one-second timer. Each tick is moved onto the UI thread, where
 * Timer_Tick requests the ad on its second tick and closes the dialog on its fourth. A loaded ad
 * is shown only while that dialog is up. Back opens the home screen instead of going to the
 * previous one.
 */
package com.veltefen.lovequotespics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.veltefen.utilility.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActFeature extends Activity {

	private Activity parentActivity;
	private List<View> lstControl;
	private InterstitialAd interstitial;
	private Timer timer = null;
	private Dialog dialogLoading;
	/**
	 * Counts ticks of the current loading timer; it is reset to 0 when the timer ends, so a later
	 * run starts over.
	 */
	private int countTimerTick = 0;
	// Timer tick handler
	private Runnable Timer_Tick = new Runnable() {
		public void run() {
			// The timer fires at 0 ms and then every 1000 ms, so tick 2 comes at about 1 s and
			// tick 4 at about 3 s, which gives the ad about 2 s to load and show.
			countTimerTick++;
			if (countTimerTick == 2) {
				loadIntertitialAds();
			}
			if (countTimerTick == 4) {
				timer.cancel();
				timer = null;
				countTimerTick = 0;
				dialogLoading.dismiss();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create an ad.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Show the ad only while the loading dialog is visible
				if (interstitial.isLoaded() && dialogLoading != null && dialogLoading.isShowing()) {
					interstitial.show();
				} else {
					loadIntertitialAds();
				}
			}

		});
		setContentView(R.layout.help);
		parentActivity = this;
		// Init admob ads
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		showInterstialByLoading();
		lstControl = new ArrayList<View>();
		Helper.resizeControls(lstControl, parentActivity);
	}

	private void showInterstialByLoading() {
		dialogLoading = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialogLoading.setContentView(R.layout.loading);
		dialogLoading.show();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				ActFeature.this.TimerMethod();
			}
		}, 0, 1000);
	}

	private void TimerMethod() {
		// Timer threads can't touch views, so the tick is handed to the UI thread.
		this.runOnUiThread(Timer_Tick);
	}

	// Request to load interstitial ads
	private void loadIntertitialAds() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts a fresh home screen and finishes this one, so the back stack is not used.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent actHome = new Intent(this, ActHome.class);
			startActivity(actHome);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
}
