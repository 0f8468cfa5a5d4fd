/*
 * Tests the feed screen against the API server that AppTestBase sets up: signing in through its
 * connect button, loading a stored session's token when the application starts, and showing the
 * error view after a refused token and then retrying. texts collects text by view id from the
 * whole view tree, and its order lets a test find which card comes first.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.Activity.FeedActivity;
import com.lordeLio.repostForInstagram.Util.Constants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import londatiga.android.instagram.InstagramSession;
import londatiga.android.instagram.InstagramUser;

public class ConnectTest extends AppTestBase {

    /** Connect signs in, stores the session, restarts the feed, whose token-guarded first page shows. */
    @Test
    public void connectSignsInAndShowsFeed() throws Exception {
        FeedActivity connect = launch(FeedActivity.class);
        // Before sign-in, the screen shows the connect layout, which has no card list.
        assertNull(connect.findViewById(R.id.cardList));
        connect.findViewById(R.id.btn_connect).performClick();

        // Connect has to start a new FeedActivity and finish the current one, which is checked
        // next.
        Intent next = nextStarted(connect);
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(connect.isFinishing());
        assertEquals("lena_frames", new InstagramSession(connect).getUser().username);

        // The captured intent is launched by hand, because Robolectric does not start the next
        // activity on its own.
        FeedActivity feed = launch(FeedActivity.class, next);
        View root = feed.getWindow().getDecorView();
        waitFor(() -> texts(root, R.id.insta_username).indexOf("marco_trails") == 0); // the newest followed media
        // A size of 4 means three stories plus the footer entry.
        assertEquals(4, feed.getPhotoList().size()); // page of 3 + the footer, more available
        assertTrue(texts(root, R.id.inst_title_picture).get(0)
                .startsWith("Camp above the clouds #mountains"));
    }

    /** After a restart, the application loads the stored session's token, so the feed loads. */
    @Test
    public void storedSessionTokenIsLoadedOnStart() throws Exception {
        InstagramUser user = new InstagramUser();
        user.id = "1001";
        user.accessToken = server.token();
        new InstagramSession(EZRepost.getInstance()).store(user);
        // Running onCreate again repeats the application's startup, which has to pick up the token
        // from the session stored just above.
        EZRepost.getInstance().onCreate();

        FeedActivity feed = launch(FeedActivity.class);
        waitFor(() -> feed.getPhotoList().size() > 1);
    }

    /** Error path: a refused token shows error_network; tape_loading retries with a good one. */
    @Test
    public void refusedTokenShowsErrorThenRetryLoads() throws Exception {
        signIn();
        EZRepost.getInstance().setAccessToken("not-the-token");
        FeedActivity feed = launch(FeedActivity.class);
        View error = feed.findViewById(R.id.error_network);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.findViewById(R.id.cardList).getVisibility());
        // With the token refused, the list holds a single entry and no stories.
        assertEquals(1, feed.getPhotoList().size());

        EZRepost.getInstance().setAccessToken(Constants.encode(server.token()));
        feed.findViewById(R.id.tape_loading).performClick();
        waitFor(() -> feed.getPhotoList().size() > 1);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.cardList).getVisibility());
        assertFalse(feed.isFinishing());
    }

    /**
     * Walks depth first, so the texts come in layout order and index 0 belongs to the topmost
     * view.
     */
    private static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        return out;
    }
}
