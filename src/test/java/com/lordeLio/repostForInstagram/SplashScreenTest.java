/*
 * Drives the splash screen under Robolectric and judges it only by the activity starts it records
 * and by its finishing flag.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lordeLio.repostForInstagram.Activity.FeedActivity;
import com.lordeLio.repostForInstagram.Activity.SplashScreen;

import org.junit.Test;

public class SplashScreenTest extends AppTestBase {

    /** The ad never fills, so the splash starts the feed once and closes. */
    @Test
    public void unfilledAdStartsFeedOnce() throws Exception {
        SplashScreen splash = launch(SplashScreen.class);
        Intent next = nextStarted(splash);
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // getNextStartedActivity pops the oldest recorded start, so null here means nothing
        // further was started after the intent checked above.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
