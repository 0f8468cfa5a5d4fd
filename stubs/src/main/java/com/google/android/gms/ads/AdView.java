// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a banner frame usable in
// layouts. The ad service is not here, so each load ends later with no fill and the frame stays
// empty (no height with wrap_content).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private static final String TAG = "AdView";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mPaused;
    private boolean mDestroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        if (mDestroyed) {
            Log.w(TAG, "loadAd after destroy is ignored");
            return;
        }
        Log.i(TAG, "banner request (test devices " + adRequest.getTestDevices() + ")");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "banner failed to load: " + AdRequest.ERROR_CODE_NO_FILL + " (no fill)");
            }
        });
    }

    /** Stops refreshing the banner while the screen is not shown. */
    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    /** Drops the banner; the view loads nothing afterwards. */
    public void destroy() {
        mDestroyed = true;
        mMainHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
