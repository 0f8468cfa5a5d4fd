/*
 * Static helpers shared by the screens: they build the Instagram client and session, open the
 * profile, hashtag, link and share screens through intents, copy a story's fields, restyle link
 * text, draw video posters and images, free a closed screen's views, and write files into the
 * app's folder on external storage. The count and user fields are public, static and mutable, so
 * every screen reads the same values, and they stay null until some code assigns them. The helpers
 * themselves hold no state between calls apart from those fields.
 */
package com.lordeLio.repostForInstagram.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordeLio.repostForInstagram.Activity.HashtagActivity;
import com.lordeLio.repostForInstagram.Activity.ProfileActivity;
import com.lordeLio.repostForInstagram.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLConnection;

import londatiga.android.instagram.Instagram;
import londatiga.android.instagram.InstagramSession;
import londatiga.android.instagram.InstagramUser;

/**
 * Helpers shared by the screens, plus the profile counts and the profile user that
 * DownloadUserInfo leaves for the profile screen.
 */
public class Util {

    /**
     * Public and not final, so any code can replace it, and every later reader then sees the new
     * value.
     */
    public static String userAgent = "Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.98 Mobile Safari/537.36";

    /**
     * The profile counts are kept as strings ready for display, not as numbers.
     */
    public static String mediaCount;
    public static String followerCount;
    public static String followCount;
    public static InstagramUser userToShowInProfile;

    private static final String INSTAGRAM_PACKAGE = "com.instagram.android";
    private static final String APP_FOLDER = "EZRepost";

    /**
     * Returns a new session object on each call; nothing is cached here.
     */
    public static InstagramSession getInstagramSession(Context context) {
        return new InstagramSession(context);
    }

    /**
     * Builds a new client on each call from the client id, secret and redirect address in
     * Constants; the flag argument is not read.
     */
    public static Instagram getInstagram(Activity act, boolean b) {
        return new Instagram(act, Constants.CLIENT_ID, Constants.CLIENT_SECRET, Constants.REDIRECT_URI);
    }

    public static void showUserProfile(Activity act, String id) {
        Intent intent = new Intent(act, ProfileActivity.class);
        // The id travels as the "id" extra, so the profile screen must read that same key.
        intent.putExtra("id", id);
        act.startActivity(intent);
    }

    public static void showTagActivity(Activity act, String tag) {
        Intent intent = new Intent(act, HashtagActivity.class);
        intent.putExtra("tag", tag);
        act.startActivity(intent);
    }

    /**
     * ACTION_VIEW leaves the choice of handler to the system, so the link may open in whichever
     * app claims it.
     */
    public static void showPhotoInInstagram(Activity act, String link) {
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Hands the file at path, with caption as its text, to Instagram's share screen. A video file
     * (known by its name's type) is sent as "video/*", anything else as "image/*".
     */
    public static void startShareInstagramIntent(Activity act, String path, String caption) {
        // The guess comes from the file name's extension alone; a name whose type is not known
        // yields null, and the file is then sent as an image.
        String mime = URLConnection.guessContentTypeFromName(path);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(mime != null && mime.startsWith("video/") ? "video/*" : "image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        share.putExtra(Intent.EXTRA_TEXT, caption);
        // Restricting the intent to the Instagram package skips the chooser, and startActivity
        // throws ActivityNotFoundException when that app is not installed.
        share.setPackage(INSTAGRAM_PACKAGE);
        act.startActivity(share);
    }

    /**
     * Copies field by field, so afterwards both stories refer to the same string objects; a copy
     * made before one of them changes keeps its own values.
     */
    public static void copyStory(StoryInfo from, StoryInfo to) {
        to.isStory = from.isStory;
        to.username = from.username;
        to.userId = from.userId;
        to.userPhoto = from.userPhoto;
        to.caption = from.caption;
        to.link = from.link;
        to.id = from.id;
        to.photo = from.photo;
        to.photoHQ = from.photoHQ;
        to.videoHQ = from.videoHQ;
        to.likesCount = from.likesCount;
        to.isVideo = from.isVideo;
        to.isSmall = from.isSmall;
        to.takenAt = from.takenAt;
    }

    public static String getLikeText(int count) {
        // Only a count of exactly 1 takes the singular: 1 gives "1 like", while 0 gives "0 likes"
        // and 2 gives "2 likes".
        return count == 1 ? "1 like" : count + " likes";
    }

    /**
     * Replaces every URLSpan of the text by one that draws without an underline. The links keep
     * their targets and their colour.
     */
    public static Spannable removeUnderlines(Spannable text) {
        // The spans are gathered into an array first, so removing and adding spans inside the loop
        // does not change what is iterated, and the new spans are never visited.
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Start and end are read before removeSpan, because a removed span no longer reports
            // its position.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        return text;
    }

    private static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and turns the underline on, so the underline must be
            // switched off after that call, not before it.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    public static int getScreenWidth(Activity act) {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void setLoadingBitmap(Activity act, ImageView imageView) {
        imageView.setImageBitmap(BitmapFactory.decodeResource(act.getResources(), R.drawable.loading_image));
    }

    public static void setErrorBitmap(Activity act, ImageView imageView) {
        imageView.setImageBitmap(BitmapFactory.decodeResource(act.getResources(), R.drawable.error_image));
    }

    /**
     * A video's poster: the picture scaled to the screen width, with a play mark in its centre.
     */
    public static Bitmap getThumbnail(Activity act, Bitmap bitmap) {
        int width = getScreenWidth(act);
        // The height keeps the picture's aspect ratio at screen width: a 640x480 picture on a
        // 1080-pixel screen gives 480*1080/640 = 810. Multiplying before dividing keeps integer
        // precision, and the two max calls stop a division by zero and a zero-sized bitmap.
        int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // A null source rectangle draws the whole picture, stretched into the destination
        // rectangle.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);

        float cx = width / 2f;
        float cy = height / 2f;
        // The mark scales with the shorter side: for 1080x810 the radius is 810/8 = 101.25.
        float radius = Math.min(width, height) / 8f;
        // The circle is half-transparent black, so the picture still shows through it.
        paint.setColor(Color.argb(128, 0, 0, 0));
        canvas.drawCircle(cx, cy, radius, paint);
        Path triangle = new Path();
        // The triangle points right: it spans from 0.35 radius left of the centre to 0.55 radius
        // right of it, and 0.5 radius up and down. With a centre x of 540 and a radius of 101.25,
        // x runs from about 504.6 to 595.7.
        triangle.moveTo(cx - radius * 0.35f, cy - radius * 0.5f);
        triangle.lineTo(cx + radius * 0.55f, cy);
        triangle.lineTo(cx - radius * 0.35f, cy + radius * 0.5f);
        triangle.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(triangle, paint);
        return poster;
    }

    /**
     * Detaches background drawables from the views and empties the view groups below view, so a
     * closed screen does not keep its bitmaps alive.
     */
    public static void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // Clearing the callback cuts the drawable's reference back to its view.
            view.getBackground().setCallback(null);
        }
        // AdapterViews are skipped, because their removeAllViews throws
        // UnsupportedOperationException; their children are left as they are.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited before removeAllViews, since a child is no longer reachable
            // from the group once it has been removed.
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    public static void showToast(Activity act, String text) {
        Toast.makeText(act, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes text to the file name in the app's folder, replacing what was there.
     */
    public static void writeToFile(String name, String text) {
        FileWriter writer = null;
        try {
            // FileWriter truncates an existing file. A failure is printed and swallowed, so the
            // caller is not told that the write failed.
            writer = new FileWriter(new File(getAppDataPath(), name));
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is still null when opening the file failed, and then there is nothing to
            // close.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The app's folder on external storage, created when missing.
     */
    public static String getAppDataPath() {
        // writeToFile calls this before opening its file, so the folder is made before any file is
        // written into it.
        File dir = new File(Environment.getExternalStorageDirectory(), APP_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
