/*
 * Launcher screen that starts the StartApp ad SDK, opens the Flashlight activity at once, and
 * keeps a launch counter in the default shared preferences. The counter is stored as a string and
 * goes up by one on every onStart. When the value read is even, the activity calls its own
 * onBackPressed, which passes the event to the StartAppAd before the activity finishes.
 */
package com.selrirel.android.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class SplashActivity extends Activity {
	/**
	 * Built with this activity as its context; the resume, pause and back overrides below forward
	 * their events to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private int openTimes = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		
		Intent iFlashlight = new Intent(this, Flashlight.class);		
		startActivity(iFlashlight);
		
	}
	
	@Override
	protected void onStart() {

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		// A missing key reads as "1", so the first launch takes the odd branch and stores 2; the
		// next launch reads 2, takes the even branch and stores 3. A stored value that is not a
		// number makes parseInt throw.
		openTimes = Integer.parseInt(settings.getString("openTimes", "1"));
		
			// On every second launch, leave at once through the ad-showing back handler
			if(openTimes%2==0){
				openTimes++;
				editor.putString("openTimes", openTimes+"");
				// commit writes synchronously, so the new count is saved before onBackPressed can
				// finish the activity.
				editor.commit();
				
				onBackPressed();
			}else{
				
				openTimes++;
				editor.putString("openTimes", openTimes+"");
				editor.commit();
				
			}
		
		super.onStart();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    startAppAd.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    startAppAd.onPause();
	}
	
	@Override
	public void onBackPressed() {
	    startAppAd.onBackPressed();
	    super.onBackPressed();
	}
}
