/*
 * Tests the feed screen against the API server: the cards of the first page, paging to the end,
 * caption links, a late poster on a rebound card, pull-to-refresh and the switch to the popular
 * mode. The static helpers read the list's state: ids turns the photo list into a string of media
 * pks, while card, text, urls and shows read a card's views and its image loader state. openFeed
 * is also meant for other tests, and it takes any AppTestBase so it can sign that test in.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.Activity.FeedActivity;
import com.lordeLio.repostForInstagram.Adapter.InstagramAdapter;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.TextUtil;
import com.lordeLio.repostForInstagram.Util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;

import java.util.Arrays;

public class FeedTest extends AppTestBase {
    /**
     * Three media pks, newest first, and then the footer entry that asks for the next page.
     */
    static final String FIRST_PAGE = "2009 2008 2007 footer";

    /** Cards of the first page, then scrolling pages to the end of the 7 stories. */
    @Test
    public void showsCardsAndPagesToTheEnd() throws Exception {
        FeedActivity feed = openFeed(this);
        View card = card(feed, 0);
        // Each poll checks that the image view shows the very bitmap the loader cached for that
        // address.
        waitFor(() -> shows((ImageView) card.findViewById(R.id.inst_picture), server.url() + "/images/media_2009.png"));
        assertEquals("marco_trails", text(card, R.id.insta_username));
        // The username links to the profile scheme followed by the author's user id, 1002.
        assertArrayEquals(new String[] {TextUtil.PROFILE_PROTOCOL + "1002"}, urls(card, R.id.insta_username));
        assertEquals("Camp above the clouds #mountains #sunrise", text(card, R.id.inst_title_picture));
        assertArrayEquals(new String[] {TextUtil.HASHTAG_PROTOCOL + "mountains", TextUtil.HASHTAG_PROTOCOL + "sunrise"},
                urls(card, R.id.inst_title_picture));
        assertEquals("2 likes", text(card, R.id.inst_like_count));
        assertTrue(text(card, R.id.inst_time).contains("2016"));
        assertEquals("1 like", text(card(feed, 1), R.id.inst_like_count));

        ListView list = list(feed);
        waitFor(() -> {
            // Each poll scrolls 300 pixels and so triggers the next page; the loop ends once the
            // footer is gone and no pages are left.
            list.scrollListBy(300);
            return !ids(feed).endsWith("footer");
        });
        assertEquals("2009 2008 2007 2006 2003 2002 2001", ids(feed));
        // the video's card shows a poster: the picture drawn at screen width
        ImageView poster = (ImageView) card(feed, 3).findViewById(R.id.inst_picture);
        waitFor(() -> poster.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) poster.getDrawable())
                .getBitmap().getWidth() == feed.getResources().getDisplayMetrics().widthPixels);
    }

    /** Repeated tags and mentions, and names that begin longer ones, each link once to their own target. */
    @Test
    public void captionLinksEachTagAndMentionOnce() {
        String caption = "#cat #catnip #cat @bo @bob";
        Spanned text = Html.fromHtml(TextUtil.getCaptionLink(null, caption));
        assertEquals(caption, text.toString());
        String h = TextUtil.HASHTAG_PROTOCOL, p = TextUtil.PROFILE_PROTOCOL;
        // Every occurrence gets its own span, so "#cat" links twice. "@bo" links only to bo and
        // not into "@bob", and mention targets carry "$$" before the name.
        assertArrayEquals(new String[] {h + "cat", h + "catnip", h + "cat", p + "$$bo", p + "$$bob"}, urls(text));
    }

    /** A video's poster that arrives after its card was rebound to another story is not drawn on that card. */
    @Test
    public void latePosterSkipsReboundCard() throws Exception {
        FeedActivity feed = openFeed(this);
        StoryInfo video = new StoryInfo(), photo = new StoryInfo();
        // Both stories start as copies of the first card; they differ only in the video flag and
        // in the addresses set below.
        Util.copyStory(feed.getPhotoList().get(0), video);
        Util.copyStory(video, photo);
        video.isVideo = true;
        video.videoHQ = server.url() + "/videos/none.mp4";
        // The extra query makes this address differ from any already cached, so the poster is
        // loaded fresh and arrives late.
        video.photoHQ = server.url() + "/images/media_2006.png?late-poster";
        photo.photoHQ = server.url() + "/images/missing.png";
        InstagramAdapter adapter = new InstagramAdapter(feed, Arrays.asList(video, photo));
        InstagramAdapter.InstagramViewHolder holder = adapter.onCreateViewHolder(list(feed), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding the same holder a second time rebinds the card to the photo before the video's
        // poster arrives.
        adapter.onBindViewHolder(holder, 1);
        finishLoad(video.photoHQ);
        // The photo's own image address does not exist, so a null drawable shows that neither the
        // late poster nor the photo was drawn.
        assertNull(((ImageView) holder.itemView.findViewById(R.id.inst_picture)).getDrawable());
    }

    /** A pull at the top of the list drops the loaded pages and loads the first one again, once if pulled again meanwhile. */
    @Test
    public void pullReloadsFromTheStart() throws Exception {
        FeedActivity feed = openFeed(this);
        ListView list = list(feed);
        waitFor(() -> {
            list.scrollListBy(300);
            return feed.getPhotoList().size() > 4;
        });
        // The list is scrolled back to the top, because only a pull made there counts as a
        // refresh.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        View swipe = feed.findViewById(R.id.swipe_container);
        long t = SystemClock.uptimeMillis();
        // A finger goes down at y=20 and moves in 40-pixel steps to 340 before lifting, a drag of
        // 320 pixels.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 340; y += 40)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 340, 0));
        // Right after the pull, the loaded pages have been dropped and only the footer is left.
        assertEquals("footer", ids(feed));
        // A second refresh arrives while the first load is still running.
        feed.onRefresh();
        waitFor(() -> ids(feed).equals(FIRST_PAGE));
        // After the first page shows, the wait and the idle give any duplicate load time to land,
        // so the check that follows proves the page was loaded only once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FIRST_PAGE, ids(feed));
    }

    /** The toolbar spinner's second entry loads the popular feed, whose pages follow that mode. */
    @Test
    public void spinnerSwitchesToPopularFeed() throws Exception {
        FeedActivity feed = openFeed(this);
        Spinner spinner = (Spinner) feed.getActionBar().getCustomView().findViewById(R.id.spinner_toolbar);
        // Entry 1 of the spinner selects the popular mode, which is checked below as mode 1.
        spinner.setSelection(1);
        waitFor(() -> ids(feed).equals("2009 2006 2005 footer"));
        assertEquals(1, feed.getMode());
        ListView list = list(feed);
        waitFor(() -> {
            list.scrollListBy(300);
            return !ids(feed).endsWith("footer");
        });
        // The popular pages hold six stories and leave out 2003, 2007 and 2008.
        assertEquals("2009 2006 2005 2004 2002 2001", ids(feed));
    }

    /** Signs in, launches the feed and waits for its first page. */
    static FeedActivity openFeed(AppTestBase test) throws Exception {
        test.signIn();
        FeedActivity feed = launch(FeedActivity.class);
        waitFor(() -> ids(feed).equals(FIRST_PAGE));
        return feed;
    }

    /** The media pks of the list, "footer" for the footer entry. */
    static String ids(FeedActivity feed) {
        StringBuilder out = new StringBuilder();
        for (StoryInfo si : feed.getPhotoList())
            out.append(out.length() > 0 ? " " : "").append(si.isStory ? si.id.split("_")[0] : "footer");
        return out.toString();
    }

    static ListView list(FeedActivity feed) {
        // The card list view is a container whose first child is the ListView.
        return (ListView) ((ViewGroup) feed.findViewById(R.id.cardList)).getChildAt(0);
    }

    /** Scrolls the card at position to the top and returns its view. */
    static View card(FeedActivity feed, int position) {
        ListView list = list(feed);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes count from the first visible row: after setSelection(3), if row 3 is
        // first, the card is child 0.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static String[] urls(View card, int id) {
        return urls((Spanned) ((TextView) card.findViewById(id)).getText());
    }

    static String[] urls(Spanned text) {
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        String[] urls = new String[spans.length];
        for (int i = 0; i < spans.length; i++)
            urls[i] = spans[i].getURL();
        return urls;
    }

    /** True when the view shows the bitmap the image loader loaded from url. */
    static boolean shows(ImageView view, String url) {
        Drawable d = view.getDrawable();
        // The check compares bitmap objects, not pixels, so only the bitmap the loader cached for
        // this address matches.
        return d instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) d).getBitmap());
    }
}
