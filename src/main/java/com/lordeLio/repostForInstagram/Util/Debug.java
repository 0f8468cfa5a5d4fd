package com.lordeLio.repostForInstagram.Util;

import android.util.Log;

/**
 * Thin wrapper around android.util.Log for the app's debug and error messages.
 */
public class Debug {

    /**
     * Messages are passed straight to Log without any filtering.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
