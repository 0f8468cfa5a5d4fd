/*
 * Walks from the likes grid into ShowMediaActivity for a photo story and then a video story. A
 * tile click in LikesActivity starts ShowMediaActivity with the StoryInfo extra, which is then
 * launched. Each action is checked by the intent it starts or the toast it shows: repost passes
 * the same story on, open-in-app views the story link, Like shows the not-yet toast, and the
 * picture opens the zoom screen with the image URL. For the video, the picture is awaited until
 * scaled to screen width, and a tap then hides it and shows the video view.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lordeLio.repostForInstagram.Activity.LikesActivity;
import com.lordeLio.repostForInstagram.Activity.RepostActivity;
import com.lordeLio.repostForInstagram.Activity.ShowMediaActivity;
import com.lordeLio.repostForInstagram.Activity.SingleTouchImageViewActivity;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShowMediaActivityTest extends AppTestBase {

    /** A grid tile opens its story; Repost, open-in-app, Like and the picture work; a video plays. */
    @Test
    public void tileOpensStoryWhoseActionsWork() throws Exception {
        signIn();
        LikesActivity likes = launch(LikesActivity.class);
        final GridView grid = likes.findViewById(R.id.grid);
        // The likes grid holds three tiles, newest first; tile 0 is story 2007_1003.
        waitFor(() -> grid.getChildCount() == 3);

        grid.getChildAt(0).performClick();
        Intent open = nextStarted(likes);
        assertEquals(ShowMediaActivity.class.getName(), open.getComponent().getClassName());
        StoryInfo story = open.getParcelableExtra("StoryInfo");
        assertEquals("2007_1003", story.id);
        ShowMediaActivity act = launch(ShowMediaActivity.class, open);

        act.findViewById(R.id.inst_repost).performClick();
        Intent repost = nextStarted(act);
        assertEquals(RepostActivity.class.getName(), repost.getComponent().getClassName());
        assertEquals("2007_1003", ((StoryInfo) repost.getParcelableExtra("StoryInfo")).id);

        act.findViewById(R.id.inst_in_instagrame).performClick();
        Intent view = nextStarted(act);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link must be an Instagram post URL, and the view intent opens exactly it.
        assertTrue(story.link.startsWith("https://www.instagram.com/p/"));
        assertEquals(story.link, view.getDataString());

        act.findViewById(R.id.inst_like).performClick();
        // Like only shows the next_feature toast.
        assertEquals(act.getString(R.string.next_feature), ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.inst_picture).performClick();
        Intent zoom = nextStarted(act);
        assertEquals(SingleTouchImageViewActivity.class.getName(), zoom.getComponent().getClassName());
        // Zoom gets the photo URL of media_2007.png from the server.
        assertEquals(server.url() + "/images/media_2007.png", zoom.getStringExtra("url"));

        grid.getChildAt(1).performClick();
        // The tile click starts from the likes screen, so the next start is read there.
        final ShowMediaActivity video = launch(ShowMediaActivity.class, nextStarted(likes));
        assertTrue(((StoryInfo) video.getIntent().getParcelableExtra("StoryInfo")).isVideo);
        final ImageView picture = video.findViewById(R.id.inst_picture);
        // The picture loads asynchronously; a bitmap as wide as the screen shows it has loaded and
        // been scaled to fit.
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == Util.getScreenWidth(video));
        assertEquals(View.GONE, video.findViewById(R.id.inst_video).getVisibility());
        picture.performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.inst_video).getVisibility());
        assertEquals(View.GONE, picture.getVisibility());
        // Playing the video leaves the screen open.
        assertFalse(video.isFinishing());
    }
}
