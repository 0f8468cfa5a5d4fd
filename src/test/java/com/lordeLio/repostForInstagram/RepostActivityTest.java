/*
 * Checks RepostActivity, which takes a StoryInfo from its "StoryInfo" extra, downloads the HQ
 * media from the test server, saves it in the app data folder, starts an ACTION_SEND to the
 * Instagram package with the caption, and finishes. story builds the StoryInfo with URLs under the
 * server's images path. repost launches the activity and checks the share fields common to every
 * success. assertSaved compares the saved file byte for byte with the test resource of the same
 * name.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.lordeLio.repostForInstagram.Activity.RepostActivity;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class RepostActivityTest extends AppTestBase {

    /** The HQ photo is saved in the app's folder and shared with the caption to the photo app. */
    @Test
    public void photoIsSavedAndShared() throws Exception {
        // A null video gives the photo branch with an image MIME type.
        Intent share = repost(story("media_2004.png", null));
        assertEquals("image/*", share.getType());
        assertSaved(share, "media_2004.png");
    }

    /** Video branch: the video, not the poster, is saved as .mp4 and shared as video. */
    @Test
    public void videoIsSavedAsMp4AndShared() throws Exception {
        // A video story still has a poster image; the byte check against video.mp4 proves the
        // video was downloaded, not the poster.
        Intent share = repost(story("media_2006.png", "video.mp4"));
        assertEquals("video/*", share.getType());
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith(".mp4"));
        assertSaved(share, "video.mp4");
    }

    /** Error path: media the server does not have is reported and nothing is shared. */
    @Test
    public void failedDownloadSharesNothing() throws Exception {
        // missing.png is not on the server, so the download fails.
        final RepostActivity act = launch(RepostActivity.class, intent(story("missing.png", null)));
        // The download runs asynchronously; finishing marks that the activity has given up.
        waitFor(() -> act.isFinishing());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertEquals(act.getString(R.string.repost_failed), ShadowToast.getTextOfLatestToast());
    }

    private StoryInfo story(String photo, String video) {
        StoryInfo si = new StoryInfo();
        // Fixed id and caption; the caption is what repost expects back as EXTRA_TEXT.
        si.id = "2004_1001";
        si.caption = "Harbour at dawn #sunrise";
        si.photoHQ = server.url() + "/images/" + photo;
        si.isVideo = video != null;
        // Photos leave videoHQ null, matching isVideo false.
        si.videoHQ = video == null ? null : server.url() + "/images/" + video;
        return si;
    }

    private static Intent intent(StoryInfo si) {
        // The extra key "StoryInfo" must be the one the activity reads.
        return new Intent(RuntimeEnvironment.getApplication(), RepostActivity.class).putExtra("StoryInfo", si);
    }

    private static Intent repost(StoryInfo si) throws Exception {
        RepostActivity act = launch(RepostActivity.class, intent(si));
        Intent share = nextStarted(act);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals(si.caption, share.getStringExtra(Intent.EXTRA_TEXT));
        // The activity closes itself once the share has started.
        assertTrue(act.isFinishing());
        return share;
    }

    /** The shared file is in the app's folder and holds the stand-in's bytes of that image. */
    private static void assertSaved(Intent share, String image) throws Exception {
        File file = new File(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        // The file sits directly in the app data folder, not in a subfolder.
        assertEquals(new File(Util.getAppDataPath()), file.getParentFile());
        // The expected bytes come from the classpath resource the server hands out for this image
        // name.
        byte[] expected = Files.readAllBytes(Paths.get(RepostActivityTest.class.getResource("/apistandin/images/" + image).toURI()));
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }
}
