/*
 * Rate prompt backed by the "apprater" preferences. app_launched counts launches and records the
 * time of the first launch. showRateDialog either shows a dialog built in code or finishes the
 * activity it was given. Every path that shows no dialog finishes the Activity, and both the rate
 * and no-thanks buttons set "dontshowagain" and finish it as well. The Context passed in must be
 * an Activity because it is cast to one.
 */
package com.veltefen.utilility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltefen.lovequotespics.R;

public class RateDialog {
	private static final int DAYS_UNTIL_PROMPT 		= 2;
	private static final int LAUNCHES_UNTIL_PROMPT 	= 4;
	/**
	 * 24*60*60*1000*2 = 172,800,000 ms, or two days. This int product stays in range only while
	 * DAYS_UNTIL_PROMPT is 24 or less.
	 */
	private static final int TIME_LAUCH  = 24*60*60*1000*DAYS_UNTIL_PROMPT;
	
	/**
	 * APP_TITLE is filled only by app_launched, so it stays empty in the dialog text if
	 * showRateDialog runs first in a process.
	 */
	private static String APP_TITLE = "";
	private static String APP_PNAME = "";
	
	public static void app_launched(Context mContext) {
		
		APP_TITLE = mContext.getString(R.string.app_name);
		APP_PNAME = mContext.getPackageName();
		
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
 
		SharedPreferences.Editor editor = prefs.edit();
 
		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		
		// Commits before returning so the new launch count is saved even when the prompt is off.
		if (prefs.getBoolean("dontshowagain", false)) {
			editor.commit();
			return ;
		}
 
		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored value of 0 means the time is unset, so the first-launch time is written only
		// once.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		editor.commit();
	}
	
	public static Boolean showRateDialog(Context mContext) {
		// Wait at least n days before opening
		
		APP_PNAME = mContext.getPackageName();
		
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) { 
			((Activity)mContext).finish();
			return false; 
		}
		
		long launch_count = prefs.getLong("launch_count", 0);
		Long dateLaunch = prefs.getLong("date_firstlaunch", 0);
		// Both conditions are needed: at least 4 launches and 2 days since the first one. For
		// example, a fourth launch one day after the first still finishes with no dialog.
		if ( ( launch_count >= LAUNCHES_UNTIL_PROMPT ) && (System.currentTimeMillis() >= dateLaunch + TIME_LAUCH) ) {
			
			final Dialog dialog = new Dialog(mContext);
			dialog.setTitle("Rate Text Art");
			
			LinearLayout container = new LinearLayout(mContext);
			container.setOrientation(LinearLayout.VERTICAL);
			container.setBackgroundColor(Color.parseColor("#f5f5f5"));
			
			//Rate Me Dialog title text
			TextView tv = new TextView(mContext);
			String msg = mContext.getResources().getString(R.string.rate_app_msg);
			// The resource text is used as a format string, with the app title as its only
			// argument.
			msg = String.format(msg, APP_TITLE);
			tv.setText(msg);
			tv.setWidth(250);
			tv.setPadding(4, 0, 4, 10);
			container.addView(tv); 
			tv.setTextColor(Color.BLACK);
			
			
			//Button Rate
			Button btnRate = new Button(mContext);
			btnRate.setBackgroundResource(R.drawable.button_rate);
			btnRate.setTextColor(Color.WHITE);
			btnRate.setText("Rate " + APP_TITLE);
			btnRate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = prefs.edit();
					if(editor != null) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
					// Tries the market: URI first, then the web details URL if no activity handles
					// it. The second startActivity is not inside the try.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME));
					try {
						mContext.startActivity(intent);
					}
					catch (ActivityNotFoundException e) {
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + APP_PNAME));
						mContext.startActivity(intent);
					}
					// The dialog is dismissed before the activity finishes.
					dialog.dismiss();
					((Activity)mContext).finish();
				}
			});
			container.addView(btnRate);
			
			Button btnMoreApp = new Button(mContext);
			btnMoreApp.setBackgroundResource(R.drawable.button_rate);
			btnMoreApp.setTextColor(Color.WHITE);
			btnMoreApp.setText(R.string.more_apps);
			btnMoreApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unlike the other buttons, this one leaves "dontshowagain" unset and keeps
					// the dialog open. It tries the market URI, then the web URL, and shows a
					// toast when Helper.startMyActivity returns false for both.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(MyConstants.DEFAULT_DEVELOPER));
					if (!Helper.startMyActivity(intent, mContext))
					{
						// If google play is not installed. Ask to install
						intent.setData(Uri.parse(MyConstants.FULL_URL_DEVELOPER));
						if (!Helper.startMyActivity(intent, mContext))
						{
							Toast.makeText(mContext, MyConstants.MORE_APP_NOTIFY, Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			container.addView(btnMoreApp);
			
			//Button Nope
			Button btnNoThanks = new Button(mContext);
			btnNoThanks.setBackgroundResource(R.drawable.button_rate);
			btnNoThanks.setTextColor(Color.WHITE);
			btnNoThanks.setText(R.string.no_thanks);
			btnNoThanks.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferences.Editor editor = prefs.edit();
					if(editor != null) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
					dialog.dismiss();
					((Activity)mContext).finish(); 
				}
			});
			container.addView(btnNoThanks);
			
			dialog.setContentView(container);        
			dialog.show();
			return true;
		}
		else {
			((Activity)mContext).finish();
		}
		return false;
	}
}
