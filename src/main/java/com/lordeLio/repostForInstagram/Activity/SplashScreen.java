/*
 * Splash screen: it starts crash reporting, shows the splash layout and loads an interstitial.
 * FeedActivity starts only from the ad listener, either after the shown ad is closed or when
 * loading fails. The splash then finishes, so back from the feed does not return here.
 */
package com.lordeLio.repostForInstagram.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lordeLio.repostForInstagram.R;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import io.fabric.sdk.android.Fabric;

public class SplashScreen extends AppCompatActivity   {

	private static int SPLASH_TIME_OUT = 3000;
	boolean activityStarted=false;
	boolean adLoaded=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Starting Crashlytics first lets it report failures in the rest of startup.
		Fabric.with(this, new Crashlytics());

		setContentView(R.layout.activity_splash_screen);

		// Final so that the ad listener's callbacks can start the feed with it.
		final Intent i = new Intent(this, FeedActivity.class);


		// An instance field, separate from the static interstitial shared by ShowMediaActivity.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

		// load ad
		requestNewInterstitial();
		// show the ad once loaded; the feed is started after it closes or fails to load
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						adLoaded=true;
					}
				}
				@Override
				public void onAdClosed() { // close ad
					Log.d("mInterstitialAd", "onAdClosed");
					activityStarted=true;
					startActivity(i);
					// Finishing removes the splash from the back stack.
					finish();
				}
				// A failed load still leads to the feed, so the app does not stay on the splash.
				@Override public void onAdFailedToLoad(int errorCode) {
					Log.d("mInterstitialAd","onAdFailedToLoad");
						activityStarted=true;
						startActivity(i);
						finish();
				}
			});
	}
	private void requestNewInterstitial( ){
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("EC7862628E0613533E228A5A02186994").build();
		mInterstitialAd.loadAd(adRequest);
	}

	InterstitialAd mInterstitialAd;
}
