// Stand-in for the support library's android.support.v7.app.ActionBar: each call is passed to
// the platform android.app.ActionBar it wraps.
package android.support.v7.app;

import android.view.View;

public class ActionBar {
    final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setDisplayShowTitleEnabled(boolean showTitle) {
        mBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void setDisplayUseLogoEnabled(boolean useLogo) {
        mBar.setDisplayUseLogoEnabled(useLogo);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowCustomEnabled(boolean showCustom) {
        mBar.setDisplayShowCustomEnabled(showCustom);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        mBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setCustomView(View view, LayoutParams layoutParams) {
        mBar.setCustomView(view, layoutParams);
    }

    public void setIcon(int resId) {
        mBar.setIcon(resId);
    }

    public void setTitle(CharSequence title) {
        mBar.setTitle(title);
    }

    /** Layout parameters of a custom view; they are the platform action bar's own. */
    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        /**
         * The real class extends ViewGroup.MarginLayoutParams; this one is the platform's, as the
         * wrapped setCustomView takes.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
