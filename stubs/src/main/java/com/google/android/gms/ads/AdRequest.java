// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest: the request an ad view or
// interstitial loads with; here it only carries its test devices.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {
    /** The ad service answered, but had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Set<String> mTestDevices;

    private AdRequest(Builder builder) {
        mTestDevices = Collections.unmodifiableSet(new LinkedHashSet<String>(builder.mTestDevices));
    }

    Set<String> getTestDevices() {
        return mTestDevices;
    }

    public static final class Builder {
        private final Set<String> mTestDevices = new LinkedHashSet<String>();

        public Builder addTestDevice(String deviceId) {
            mTestDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
