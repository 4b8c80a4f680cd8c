/*
 * Shows a splash image, prepares the rating and sound helpers, resets the shared user-action
 * counter, and after a fixed delay opens the home screen and finishes itself.
 */
package com.veltefen.lovequotespics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.veltefen.utilility.Helper;
import com.veltefen.utilility.MyConstants;
import com.veltefen.utilility.RateDialog;
import com.veltefen.utilility.SoundController;

import java.util.ArrayList;
import java.util.List;

public class ActSplash extends Activity {
    // Display time for splash screen
    private static final int SPLASH_DISPLAY_TIME = 1600;  
    private List<View> lstControl;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.flash);
    	// Calling for application rating
    	RateDialog.app_launched(this);
        // Init sound manager
    	SoundController.getInstance();
        SoundController.initSounds(this);	  
        // Resize controls
        lstControl = new ArrayList<View>();
        ImageView imgFlash = (ImageView) findViewById(R.id.imgFlash);
        lstControl.add(imgFlash);
        Helper.resizeControls(lstControl, this);
        // Zeroing the counter on each launch means interstitials count actions from the start of
        // this run.
        MyConstants.count_useraction = 0;
        // Show splash for 1.6s
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // Display the home screen after the splash screen
                Intent intent = new Intent(ActSplash.this, ActHome.class);                 
                startActivity(intent);               
                // Finishing the splash keeps it off the back stack, so back from the home screen
                // doesn't return here.
                finish();
            }
        }, SPLASH_DISPLAY_TIME);
    }
}
