package com.quiz.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial if one loads; otherwise opens Quiz after three seconds.
 * isNextActivityCalled makes sure Quiz is started only once.
 */
@SuppressLint("HandlerLeak")
public class Splash extends Activity{
	private boolean isBackPressed = false;
	private boolean isNextActivityCalled;
	private InterstitialAd interstitial;
	private final String adUnitFscreen = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		displayFullScreenAd();
		mHandler.sendEmptyMessageDelayed(0, 3000);
	}
	
	private void displayFullScreenAd() {

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(adUnitFscreen);

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener(){

			@Override
			public void onAdLoaded() {
				
				displayToast("onAdLoaded "+isNextActivityCalled);
				// Shown only while the timer has not opened Quiz and the screen is still there.
				// Setting this blocks the three-second timer, so once an ad is shown Quiz opens
				// only when the ad is closed.
				if(!isBackPressed && !isNextActivityCalled){
					isBackPressed = true;
					interstitial.show();
				}
			}
			
			@Override
			public void onAdClosed() {
				super.onAdClosed();

				// Both flags are checked so an ad closing after the timer has already opened Quiz
				// does not start it a second time.
				if(isBackPressed && !isNextActivityCalled){
					isNextActivityCalled = true;
					Intent intent = new Intent(Splash.this,Quiz.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
				
				
				displayToast("onAdClosed: " +isNextActivityCalled);
			}

			@Override
			public void onAdLeftApplication() {
				displayToast("onAdLeftApplication");
				
				super.onAdLeftApplication();
			}


			@Override
			public void onAdOpened() {
				displayToast("onAdOpened");
				super.onAdOpened();
			}

		});
	}
		
	private void displayToast(String msg) {
	}

	Handler mHandler= new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
		
			// Skips the move when an ad has loaded or the activity was destroyed, since onDestroy
			// also sets isBackPressed.
			if(!isBackPressed && !isNextActivityCalled){
				isNextActivityCalled = true;
				Intent intent = new Intent(Splash.this,Quiz.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				displayToast("Going to next screen! "+isNextActivityCalled);
				finish();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending timer message from opening Quiz after this screen is gone.
		isBackPressed = true;
	}

}
