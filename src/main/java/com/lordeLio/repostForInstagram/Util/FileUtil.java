package com.lordeLio.repostForInstagram.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the URI of a picked or captured media file into a file system path.
 */
public class FileUtil {

    private static final String MEDIA_DOCUMENTS = "com.android.providers.media.documents";

    /**
     * A content URI is resolved through the ContentResolver's DATA column, a file URI gives its
     * path. A media document ("image:N" or "video:N", as the system's document picker answers) is
     * looked up as row N of the media store's images or videos. Returns null for any other URI or
     * when the provider has no path for it.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String selection = null;
        String[] selectionArgs = null;
        // Document URIs exist only from KitKat on. On older versions the URI is queried as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && MEDIA_DOCUMENTS.equals(uri.getAuthority())) {
            // For example, "image:42" gives the images table with the selection _ID = 42.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // Any other type keeps the document URI but still gets the _ID selection.
            if ("image".equals(split[0])) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            selection = BaseColumns._ID + "=?";
            selectionArgs = new String[] { split[1] };
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { MediaStore.MediaColumns.DATA };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex gives -1 when the provider has no DATA column, and the method
                    // then returns null.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed on every path, including after an early return.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
