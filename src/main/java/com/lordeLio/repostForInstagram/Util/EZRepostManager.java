package com.lordeLio.repostForInstagram.Util;

import android.content.Context;

import londatiga.android.instagram.InstagramSession;

/**
 * Reads the stored session.
 */
public class EZRepostManager {

    private Context mContext;

    public EZRepostManager(Context context) {
        mContext = context;
    }

    /**
     * The stored session's access token, or null when nobody is signed in.
     */
    public String getAccessToken() {
        // A new session object is built on every call instead of keeping one.
        return new InstagramSession(mContext).getAccessToken();
    }
}
