package com.lordeLio.repostForInstagram.Util;

import com.lordeLio.repostForInstagram.EZRepost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Request;

/**
 * The API addresses and the app's sign-in settings. The API base is one setting, the system
 * property "instagram.api", read on every call.
 */
public class Constants {

    public static final String CLIENT_ID = "5d1e7c0a3b9f4e2c8a6d0f1b2c3e4a5d";
    public static final String CLIENT_SECRET = "9ff3bcff2243182040e21a35f4d81590";
    public static final String REDIRECT_URI = "ezrepost://auth";

    /** A user id of this form ("$$name", from caption @name links) names the user by username. */
    private static final String USERNAME_PREFIX = "$$";

    /**
     * The property is read on every call, so changing it affects only addresses built afterwards.
     */
    public static String getApiUrl() {
        return System.getProperty("instagram.api", "https://i.instagram.com/api/v1");
    }

    /**
     * UTF-8 is always supported, so the fallback is not reached. Spaces become "+", for example "a
     * b#c" gives "a+b%23c".
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Returns the request with the signed-in account's token (already encoded) added as the
     * access_token query parameter; unchanged when nobody is signed in.
     */
    public static Request addAccessToken(Request request) {
        String token = EZRepost.getInstance().getAccessToken();
        if (token == null)
            return request;
        // addEncodedQueryParameter keeps the token as given. Encoding it again here would
        // double-encode its "%" signs.
        return request.newBuilder()
                .url(request.url().newBuilder().addEncodedQueryParameter("access_token", token).build())
                .build();
    }

    public static String getRelatedTags(String tag) {
        return getApiUrl() + "/tags/search/?q=" + encode(tag);
    }

    public static String getUsersByQuery(String query) {
        return getApiUrl() + "/users/search/?q=" + encode(query);
    }

    public static String getUserAboutUrl(String id) {
        // For example, "$$name" gives /users/name/usernameinfo/, while "123" gives
        // /users/123/info/.
        if (id.startsWith(USERNAME_PREFIX))
            return getApiUrl() + "/users/" + encode(id.substring(USERNAME_PREFIX.length())) + "/usernameinfo/";
        return getApiUrl() + "/users/" + encode(id) + "/info/";
    }

    public static String getTimelineFeed(String maxId) {
        // maxId is inserted as given. An empty string asks for the first page.
        return getApiUrl() + "/feed/timeline/?max_id=" + maxId;
    }

    public static String getPopularFeed(String maxId) {
        return getApiUrl() + "/feed/popular/?max_id=" + maxId;
    }

    public static String getUserFeed(String id, String maxId) {
        if (id.startsWith(USERNAME_PREFIX))
            return getApiUrl() + "/feed/user/" + encode(id.substring(USERNAME_PREFIX.length())) + "/username/?max_id=" + maxId;
        return getApiUrl() + "/feed/user/" + encode(id) + "/?max_id=" + maxId;
    }

    public static String getTagFeed(String tag, String maxId) {
        return getApiUrl() + "/feed/tag/" + encode(tag) + "/?max_id=" + maxId;
    }

    public static String getLikedFeed(String maxId) {
        return getApiUrl() + "/feed/liked/?max_id=" + maxId;
    }
}
