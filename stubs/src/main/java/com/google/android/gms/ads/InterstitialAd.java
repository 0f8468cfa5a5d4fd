// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd: the ad service is not
// here, so every load ends, later on the main thread, in onAdFailedToLoad(ERROR_CODE_NO_FILL)
// told to the listener set at that time; no ad is ever loaded, so show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoading;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        mLoading = true;
        mLoaded = false;
        Log.i(TAG, "ad request for " + mAdUnitId + " (test devices " + adRequest.getTestDevices() + ")");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // the service has no ad to fill the request with
                mLoading = false;
                AdListener listener = mAdListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            Log.w(TAG, "The interstitial has not loaded" + (mLoading ? " yet." : "."));
        }
    }
}
