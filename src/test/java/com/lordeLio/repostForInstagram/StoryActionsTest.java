package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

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

    /** Job 4: a card's buttons, picture and user row act on that card's story. */
    @Test
    public void cardActionsActOnTheirStory() throws Exception {
        FeedActivity feed = FeedTest.openFeed(this);
        View card = FeedTest.card(feed, 0);

        card.findViewById(R.id.inst_repost).performClick();
        Intent repost = nextStarted(feed);
        assertEquals(RepostActivity.class.getName(), repost.getComponent().getClassName());
        StoryInfo story = repost.getParcelableExtra("StoryInfo");
        assertEquals("2009_1002", story.id);
        assertEquals(server.url() + "/images/media_2009.png", story.photoHQ);

        card.findViewById(R.id.inst_in_instagrame).performClick();
        Intent open = nextStarted(feed);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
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

    /** The name link and the caption's #tag and @name links open the screens the manifest routes them to. */
    @Test
    public void linksResolveToTheirScreens() throws Exception {
        FeedActivity feed = FeedTest.openFeed(this);
        View card = FeedTest.card(feed, 2); // "Lemon tart for @lena_frames #baking #dessert" by sofia_bakes
        assertLinkOpens(feed, card, R.id.insta_username, "sofia_bakes",
                TextUtil.PROFILE_PROTOCOL + "1003", ProfileActivity.class);
        assertLinkOpens(feed, card, R.id.inst_title_picture, "#baking",
                TextUtil.HASHTAG_PROTOCOL + "baking", HashtagActivity.class);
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
        assertEquals(target.getName(), feed.getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
