/*
 * Checks the feed's four floating buttons (photo capture, video capture, photo pick, video pick)
 * and its storage permission request. Each button is clicked through click, which checks the
 * action and request code of the intent started for a result. The test then hands back a result,
 * and assertShared checks the ACTION_SEND to the Instagram package for the expected file and MIME
 * type. MediaProvider, registered under the "media" authority, answers the app's media store
 * calls: call records the path it is given in the static scanned field, and query maps two row
 * URIs to file paths.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lordeLio.repostForInstagram.Activity.FeedActivity;
import com.lordeLio.repostForInstagram.Util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class NewPostTest extends AppTestBase {

    /** Each floating button's capture or pick result goes to the share intent as a file of its type. */
    @Test
    public void floatingButtonsShareTheResultFile() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        FeedActivity feed = FeedTest.openFeed(this);

        // the output file handed to the camera is registered with the media store
        Intent capture = click(feed, R.id.open_photo, MediaStore.ACTION_IMAGE_CAPTURE, 100);
        // call set scanned during the click, so the camera's output path is known before any
        // result comes back.
        String photo = MediaProvider.scanned;
        assertTrue(photo.startsWith(Util.getAppDataPath()) && photo.endsWith(".jpg"));
        // A capture result carries no data, so the file shared must be the one prepared before the
        // camera started.
        shadowOf(feed).receiveResult(capture, Activity.RESULT_OK, null);
        assertShared(feed, photo, "image/*");

        capture = click(feed, R.id.open_cam, MediaStore.ACTION_VIDEO_CAPTURE, 200);
        String video = MediaProvider.scanned;
        assertTrue(video.startsWith(Util.getAppDataPath()) && video.endsWith(".mp4"));
        shadowOf(feed).receiveResult(capture, Activity.RESULT_OK, null);
        assertShared(feed, video, "video/*");

        // Picking goes through a chooser; the MIME type is on the wrapped intent in EXTRA_INTENT.
        Intent chooser = click(feed, R.id.pick_photo, Intent.ACTION_CHOOSER, 300);
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // A media-store row URI: the app must query it, and MediaProvider.query answers images row
        // 7 with PATH.
        shadowOf(feed).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertShared(feed, MediaProvider.PATH, "image/*");

        chooser = click(feed, R.id.pick_video, Intent.ACTION_CHOOSER, 400);
        assertEquals("video/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        // A file URI is shared by its own path, with no lookup.
        shadowOf(feed).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/clip.mp4"))));
        assertShared(feed, "/sdcard/DCIM/clip.mp4", "video/*");
    }

    /** A pick answered by the document picker with a media document gives that image's or video's file. */
    @Test
    public void pickedMediaDocumentsShareTheirFile() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        FeedActivity feed = FeedTest.openFeed(this);
        Intent chooser = click(feed, R.id.pick_photo, Intent.ACTION_CHOOSER, 300);
        // A document URI whose id decodes to "image:7"; sharing PATH shows it was resolved to
        // images row 7, either by the row URI or by "_id=?" with "7".
        shadowOf(feed).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.providers.media.documents/document/image%3A7")));
        assertShared(feed, MediaProvider.PATH, "image/*");

        chooser = click(feed, R.id.pick_video, Intent.ACTION_CHOOSER, 400);
        shadowOf(feed).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(
                Uri.parse("content://com.android.providers.media.documents/document/video%3A11")));
        // "video:11" resolves the same way to videos row 11, whose path MediaProvider gives.
        assertShared(feed, "/sdcard/DCIM/video_11.mp4", "video/*");
    }

    /** Storage permissions are asked for when missing, and not when already granted. */
    @Test
    public void storagePermissionsAskedWhenMissing() throws Exception {
        FeedActivity feed = FeedTest.openFeed(this);
        // With nothing granted, opening the feed asks for both storage permissions, read then
        // write, with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(feed).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once both are granted, a new feed makes no request at all.
        assertNull(shadowOf(FeedTest.openFeed(this)).getLastRequestedPermission());
    }

    /** Clicks the button and checks the intent it starts for a result. */
    private static Intent click(FeedActivity feed, int button, String action, int requestCode) {
        feed.findViewById(button).performClick();
        // Taking the next for-result start consumes it, so each check sees only the start caused
        // by its own click.
        ShadowActivity.IntentForResult started = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    private static void assertShared(FeedActivity feed, String path, String type) {
        Intent share = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals(type, share.getType());
        // EXTRA_STREAM must be a file URI built from the path, not a content URI.
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The media store: scans a capture's output file, gives a picked item's file path by its row. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The path query gives for images row 7.
         */
        static final String PATH = "/sdcard/DCIM/picked.jpg";
        /**
         * Holds the arg of the latest call; it is static so the test can read what the app passed.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any method name is accepted; arg is kept as the scanned path, and the reply carries
            // a fixed content URI under EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // a row is asked for by the ID at the URI's end, or by "_id=?" on its table
            String row = args == null ? uri.toString() : uri + "/" + args[0];
            // The cursor takes the caller's projection but rows hold one value, so only a
            // one-column projection fits.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (row.equals("content://media/external/images/media/7"))
                cursor.addRow(new Object[] {PATH});
            else if (row.equals("content://media/external/video/media/11"))
                cursor.addRow(new Object[] {"/sdcard/DCIM/video_11.mp4"});
            // Any other row gives an empty cursor.
            return cursor;
        }

        /**
         * onCreate returns true so the provider is usable; the write and type methods do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
