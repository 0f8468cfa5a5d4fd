// Stand-in for the support library's android.support.v7.app.AppCompatActivity: a platform
// Activity whose support action bar wraps the platform action bar of its theme.
package android.support.v7.app;

import android.app.Activity;

/**
 * Extends Activity, unlike the real class, which extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
    private ActionBar mSupportActionBar;

    /** The theme's action bar (null for a theme without one), as the support ActionBar. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (mSupportActionBar == null || mSupportActionBar.mBar != bar) {
            mSupportActionBar = new ActionBar(bar);
        }
        return mSupportActionBar;
    }
}
