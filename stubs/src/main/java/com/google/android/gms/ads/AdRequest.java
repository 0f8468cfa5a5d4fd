// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest: the request an ad view or
// interstitial loads with; the stand-in service fills none, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The ad service answered, but had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            // Ignored here; the real builder records the test device.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
