package com.lordeLio.repostForInstagram;

import android.app.Application;

import com.lordeLio.repostForInstagram.Util.Constants;
import com.lordeLio.repostForInstagram.Util.EZRepostManager;

import okhttp3.OkHttpClient;

/**
 * The application: holds the one OkHttp client and the signed-in account's access token
 * (URL-encoded) that Constants.addAccessToken puts on every API request.
 */
public class EZRepost extends Application {

    /**
     * Set in onCreate. It is null until the application has been created.
     */
    private static EZRepost mInstance;

    /**
     * All requests share this one client and therefore its connection pool.
     */
    private final OkHttpClient mHttpClient = new OkHttpClient();
    private String mAccessToken;

    public static EZRepost getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        // After a restart with a stored session the token is loaded here, so requests carry it.
        EZRepostManager manager = new EZRepostManager(this);
        if (manager.getAccessToken() != null)
            setAccessToken(Constants.encode(manager.getAccessToken()));
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
