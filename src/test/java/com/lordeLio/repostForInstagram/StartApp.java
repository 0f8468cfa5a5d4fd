/*
 * Walks the app from its launcher entry to the feed under Robolectric, writing each screen's
 * visible text to standard output. Every hop pairs two helpers: next idles the main looper and
 * polls until the current activity has recorded a start, and launch builds the class named in that
 * intent through Robolectric's full setup; show adds a print of the new activity. Printing
 * recurses from the window's decor view, so it reaches every visible TextView of the layout.
 */
package com.lordeLio.repostForInstagram;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.Activity.FeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import apistandin.ApiServer;

/**
 * The start (not a test): starts the API stand-in, launches the launcher activity as a launcher
 * does, follows each activity the app starts and prints each screen; presses Connect on the
 * connect screen and prints the feed's first cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Only the side effect is used: the first call starts the server and puts its address in
        // the instagram.api system property, before any activity is launched.
        ApiServer.shared();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving MAIN with LAUNCHER against the manifest finds the entry activity without
        // naming it here; with no such activity resolveActivity gives null and the next line
        // throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);

        Activity splash = show(launch);
        Activity connect = show(next(splash));
        connect.findViewById(R.id.btn_connect).performClick();
        System.out.println("-- pressed Connect");
        FeedActivity feed = (FeedActivity) launch(next(connect));
        // Up to 100 rounds of idling and 100 ms sleeps, about ten seconds, wait for the photo list
        // to hold more than one entry; on timeout the feed is printed as it stands.
        for (int i = 0; i < 100 && feed.getPhotoList().size() <= 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        print(feed);
    }

    private static Activity show(Intent intent) throws Exception {
        Activity activity = launch(intent);
        print(activity);
        return activity;
    }

    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts another one and returns its intent. */
    private static Intent next(Activity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(100);
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " started nothing");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "   ");
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its subtree, so no text inside a GONE or
        // INVISIBLE container is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
