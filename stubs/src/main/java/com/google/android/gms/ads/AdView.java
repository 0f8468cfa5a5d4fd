// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a banner frame usable in
// layouts. The ad service is not here, so no load fills it and the frame stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No listener is told; the real view reports failures to its AdListener.
        Log.i("AdView", "banner failed to load: " + AdRequest.ERROR_CODE_NO_FILL + " (no fill)");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
