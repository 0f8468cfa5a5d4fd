package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lordeLio.repostForInstagram.AsyncTask.AddLike;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import londatiga.android.instagram.InstagramSession;
import londatiga.android.instagram.InstagramUser;

public class AddLikeTest extends AppTestBase {

    /**
     * AddLike keeps nothing and returns 0; its only trace is the stack trace it prints when
     * the request or the reading of "data" fails. With the session's token it prints none; with a
     * refused token it prints the stand-in's refusal, and still finishes.
     */
    @Test
    public void readsLikesWithSessionToken() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        InstagramSession session = new InstagramSession(activity);
        signIn();
        String err = run(new AddLike(activity, session, "2001_1002"));
        // The printed output is passed as the message, so a failure shows the stack trace.
        assertFalse(err, err.contains("AddLike"));

        InstagramUser user = session.getUser();
        // Only the stored token changes; the id and name stay.
        user.accessToken = "not-the-token";
        session.store(user);
        err = run(new AddLike(activity, session, "2001_1002"));
        // Both parts are required: the refusal text, and a frame from doInBackground showing the
        // task caught it itself.
        assertTrue(err, err.contains("login_required") && err.contains("AddLike.doInBackground"));
    }

    /** Runs the task to its end and returns what it printed to System.err meanwhile. */
    private static String run(AddLike task) throws Exception {
        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // System.err is restored in finally even when get times out, so later tests print
        // normally.
        System.setErr(new PrintStream(err, true));
        try {
            // The time limit turns a hung task into a failure instead of a blocked run.
            assertEquals(Long.valueOf(0), task.execute().get(10, TimeUnit.SECONDS));
        } finally {
            System.setErr(old);
        }
        return err.toString();
    }
}
