/*
 * Opens the feed through FeedTest's helpers and works on one card at a time: it clicks views,
 * dispatches raw touches or fires URLSpans in the card's text. It then checks the intent the feed
 * records next, the latest toast or the video's state. Expected ids, names and paths come from the
 * test server's data. assertLinkOpens also asks the PackageManager which activity takes each view
 * intent, so links are checked against the manifest's filters as well as their text.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lordeLio.repostForInstagram.Activity.FeedActivity;
import com.lordeLio.repostForInstagram.Activity.HashtagActivity;
import com.lordeLio.repostForInstagram.Activity.ProfileActivity;
import com.lordeLio.repostForInstagram.Activity.RepostActivity;
import com.lordeLio.repostForInstagram.Activity.SingleTouchImageViewActivity;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.TextUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StoryActionsTest extends AppTestBase {

    /** A card's buttons, picture and user row act on that card's story. */
    @Test
    public void cardActionsActOnTheirStory() throws Exception {
        FeedActivity feed = FeedTest.openFeed(this);
        View card = FeedTest.card(feed, 0);

        card.findViewById(R.id.inst_repost).performClick();
        Intent repost = nextStarted(feed);
        assertEquals(RepostActivity.class.getName(), repost.getComponent().getClassName());
        StoryInfo story = repost.getParcelableExtra("StoryInfo");
        // The server builds ids as media pk, underscore, owner pk, so 2009_1002 is media 2009 of
        // user 1002, the same pk the profile click below must pass.
        assertEquals("2009_1002", story.id);
        assertEquals(server.url() + "/images/media_2009.png", story.photoHQ);

        card.findViewById(R.id.inst_in_instagrame).performClick();
        Intent open = nextStarted(feed);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The path ends in the item's code, which the server computes as 2009 × 7919 = 15909271
        // written in base 36 and upper-cased, giving 9GZO7.
        assertEquals("https://www.instagram.com/p/9GZO7/", open.getDataString());

        card.findViewById(R.id.inst_like).performClick();
        assertEquals(feed.getString(R.string.next_feature), ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.inst_picture).performClick();
        Intent zoom = nextStarted(feed);
        assertEquals(SingleTouchImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(server.url() + "/images/media_2009.png", zoom.getStringExtra("url"));

        card.findViewById(R.id.top_layout).performClick();
        Intent profile = nextStarted(feed);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1002", profile.getStringExtra("id"));
    }

    /** A tap on a card's playing video pauses it and shows the poster, whose next tap plays it again. */
    @Test
    public void videoCardPausesOnTap() throws Exception {
        FeedActivity feed = FeedTest.openFeed(this);
        ListView list = FeedTest.list(feed);
        // The condition scrolls the list 300 px each time it is evaluated, so waiting also keeps
        // scrolling until more than four photos are loaded.
        waitFor(() -> {
            list.scrollListBy(300);
            return feed.getPhotoList().size() > 4;
        });
        ViewGroup card = (ViewGroup) FeedTest.card(feed, 3);
        ImageView poster = (ImageView) card.findViewById(R.id.inst_picture);
        VideoView video = (VideoView) card.findViewById(R.id.inst_video);
        waitFor(() -> poster.getDrawable() instanceof BitmapDrawable && poster.getHeight() > 0);
        // the tap lands on the poster's centre, which the playing video covers
        int[] at = new int[2], from = new int[2];
        poster.getLocationInWindow(at);
        card.getLocationInWindow(from);
        // Both locations are in window coordinates, so subtracting the card's gives a point
        // relative to the card, as its dispatchTouchEvent expects; a poster at window y 500 in a
        // card at 300, 400 px tall, gives y = 200 + 200 = 400.
        float x = at[0] - from[0] + poster.getWidth() / 2f, y = at[1] - from[1] + poster.getHeight() / 2f;
        poster.performClick();
        // Waiting until the video is taller than y puts the tap point inside the playing video
        // rather than below it.
        waitFor(() -> video.isPlaying() && video.getHeight() > y);

        long t = SystemClock.uptimeMillis();
        // Down and up go 50 ms apart through the card's own touch dispatch to whichever child lies
        // under (x, y), instead of calling any click handler directly.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view posts its click on ACTION_UP, so the main looper must run before the video's
        // state can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
        assertEquals(View.GONE, video.getVisibility());
        assertEquals(View.VISIBLE, poster.getVisibility());

        poster.performClick();
        assertTrue(video.isPlaying());
    }

    /** The name link and the caption's #tag and @name links open the screens the manifest routes them to. */
    @Test
    public void linksResolveToTheirScreens() throws Exception {
        FeedActivity feed = FeedTest.openFeed(this);
        View card = FeedTest.card(feed, 2); // "Lemon tart for @lena_frames #baking #dessert" by sofia_bakes
        assertLinkOpens(feed, card, R.id.insta_username, "sofia_bakes",
                TextUtil.PROFILE_PROTOCOL + "1003", ProfileActivity.class);
        assertLinkOpens(feed, card, R.id.inst_title_picture, "#baking",
                TextUtil.HASHTAG_PROTOCOL + "baking", HashtagActivity.class);
        // A mention's link carries $$ and the username where the name link above carries the pk
        // 1003.
        assertLinkOpens(feed, card, R.id.inst_title_picture, "@lena_frames",
                TextUtil.PROFILE_PROTOCOL + "$$lena_frames", ProfileActivity.class);
    }

    /** Clicks the link over label and checks its view intent and the activity that takes it. */
    private static void assertLinkOpens(FeedActivity feed, View card, int id, String label, String url,
                                        Class<?> target) throws Exception {
        TextView view = (TextView) card.findViewById(id);
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(label);
        URLSpan[] spans = text.getSpans(start, start + label.length(), URLSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
        Intent intent = nextStarted(feed);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        // MATCH_DEFAULT_ONLY keeps only filters with the DEFAULT category, which startActivity
        // needs for implicit intents, so this is the routing a real start would use.
        assertEquals(target.getName(), feed.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
