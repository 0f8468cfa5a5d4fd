package com.lordeLio.repostForInstagram.AsyncTask;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.lordeLio.repostForInstagram.Activity.FeedActivity;
import com.lordeLio.repostForInstagram.EZRepost;
import com.lordeLio.repostForInstagram.Util.Constants;
import com.lordeLio.repostForInstagram.Util.FeedUtil;
import com.lordeLio.repostForInstagram.Util.Item;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.Util;

import java.io.IOException;
import java.net.URL;

import londatiga.android.instagram.InstagramSession;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one page of the feed that the activity's mode selects (0: the followed accounts, 1:
 * popular), starting after mMaxId ("" for the first page). The request runs in the background;
 * the page is handed to the activity on the UI thread, and a cancelled task hands over nothing.
 */
public class DownloadFeed extends AsyncTask<URL, Integer, Long> {

    FeedActivity mActivity;
    InstagramSession mInstagramSession;
    RecyclerView mRecyclerView;
    String mMaxId;

    /**
     * The parsed page, or null when the request or the parsing failed.
     */
    FeedUtil mFeed;

    public DownloadFeed(FeedActivity act, InstagramSession is, RecyclerView rv, String maxId) {
        mActivity = act;
        mInstagramSession = is;
        mRecyclerView = rv;
        mMaxId = maxId;
    }

    @Override
    protected Long doInBackground(URL... params) {
        // Any mode other than 1 loads the followed accounts' timeline.
        String url = mActivity.getMode() == 1
                ? Constants.getPopularFeed(mMaxId)
                : Constants.getTimelineFeed(mMaxId);
        try {
            mFeed = fetchPage(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is not used. onPostExecute reads mFeed, which this method set.
        return 0L;
    }

    /**
     * One page of a media feed at url, read with the signed-in token; also the grids' first page
     * (DownloadMedia). An HTTP error or a body without items throws.
     */
    public static FeedUtil fetchPage(String url) throws IOException {
        // The token is read when the request is built, so a token set later does not apply to this
        // request.
        Request request = Constants.addAccessToken(new Request.Builder()
                .url(url)
                .get()
                .header("User-Agent", Util.userAgent)
                .build());

        Response response = EZRepost.getInstance().getHttpClient().newCall(request).execute();
        try {
            // The body is read before the status check so the error message can include it.
            // string() consumes the body, so it is read only once.
            String body = response.body().string();
            if (!response.isSuccessful())
                throw new IOException("HTTP " + response.code() + " " + body);
            FeedUtil feed = new Gson().fromJson(body, FeedUtil.class);
            // Gson gives null for an empty body. Both cases throw, so callers can use getItems()
            // without a null check.
            if (feed == null || feed.getItems() == null)
                throw new IOException("no items: " + body);
            return feed;
        } finally {
            // This releases the connection on every path, including both throws above.
            response.close();
        }
    }

    @Override
    protected void onPostExecute(Long result) {
        if (mFeed == null) {
            mActivity.setErrorNetwork(true);
            mActivity.setRefresh(false);
            return;
        }
        for (Item item : mFeed.getItems()) {
            mActivity.add(StoryInfo.fromItem(item));
        }
        // The next page starts after this id.
        mActivity.setMinMediaId(mFeed.getNextMaxId());
        // getMoreAvailable may be null. A null counts as no more pages and removes the footer.
        if (mFeed.getMoreAvailable() != null && mFeed.getMoreAvailable()) {
            mActivity.setLoading(true);
        } else {
            mActivity.removeFooter();
        }
        mActivity.setRefresh(false);
    }
}
