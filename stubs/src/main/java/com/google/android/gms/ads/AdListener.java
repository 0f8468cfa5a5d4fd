// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: the callbacks of an ad's
// life, each empty by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
