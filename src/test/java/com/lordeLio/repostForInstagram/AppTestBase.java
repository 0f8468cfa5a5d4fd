package com.lordeLio.repostForInstagram;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lordeLio.repostForInstagram.Util.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import apistandin.ApiServer;
import londatiga.android.instagram.InstagramSession;
import londatiga.android.instagram.InstagramUser;

/** Starts the API stand-in and lets a test sign in, launch screens and wait for their work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startApi() {
        // Runs before every test, so server is set in each test body.
        server = ApiServer.shared();
    }

    /** Stores the stand-in account's session and token, as the sign-in does. */
    protected void signIn() {
        InstagramUser user = new InstagramUser();
        user.id = "1001";
        user.username = "lena_frames";
        user.accessToken = server.token();
        new InstagramSession(RuntimeEnvironment.getApplication()).store(user);
        // The application gets the token in Constants.encode form, while the session keeps it
        // exactly as server.token() gave it.
        EZRepost.getInstance().setAccessToken(Constants.encode(server.token()));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper until the condition holds (background work included), or fails. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // About 200 rounds of 25 ms sleep, so roughly five seconds plus the idle time, before
        // failing.
        for (int i = 0; i < 200; i++) {
            // Idling runs what background work posted to the main thread, so results are delivered
            // between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Waits until the image loader has loaded url, then runs the callbacks that its load posted. */
    protected static void finishLoad(String url) throws Exception {
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        // The loader caches the bitmap before its display step runs on the main thread. The pause
        // and idle let that step finish.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        // A one-element array, because the anonymous class can only capture final locals.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is seen once.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
