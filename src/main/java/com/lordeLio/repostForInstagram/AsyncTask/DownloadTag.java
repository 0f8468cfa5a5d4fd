/*
 * Looks up tags related to a search query and feeds each tag name back to SearchActivity.
 * doInBackground only builds an authenticated OkHttp request and enqueues it, so the task finishes
 * at once with 0. The real work happens in the OkHttp callback on OkHttp's own thread. The
 * progress bar is shown in onPreExecute and hidden by postProcessing, which the failure path and
 * the response path both call, and the activity is then told to refresh its list with false.
 */
package com.lordeLio.repostForInstagram.AsyncTask;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.lordeLio.repostForInstagram.Activity.SearchActivity;
import com.lordeLio.repostForInstagram.EZRepost;
import com.lordeLio.repostForInstagram.Util.Constants;
import com.lordeLio.repostForInstagram.Util.Debug;
import com.lordeLio.repostForInstagram.Util.Util;

import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadTag extends AsyncTask<URL, Integer, Long> {

    SearchActivity mActivity;
    String mQuery;
    ListView mListView;
    ProgressBar mBar;
    int mCount = 0;

    String mMediaId;
    String mMinMediaId;

    public DownloadTag(SearchActivity act, ListView listView, String q, ProgressBar bar) {

        mActivity = act;
        mListView = listView;
        mQuery = q;
        mBar = bar;

    }

    @Override
    protected void onPreExecute() {
        // onPreExecute already runs on the UI thread, so runOnUiThread runs this block at once.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBar.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected Long doInBackground(URL... params) {
        long result = 0;
        try {

            searchTags(mQuery);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void searchTags(String tagName){

        String url = Constants.getRelatedTags(tagName);
        // The built GET request, carrying Util.userAgent as its User-Agent, is passed through
        // Constants.addAccessToken, and the request that returns is the one sent.
        Request request = Constants.addAccessToken(new Request.Builder()
                .url(url)
                .get()
                .header("User-Agent", Util.userAgent)
                .build());

        // enqueue returns without waiting, so doInBackground returns before any tag arrives and
        // onPostExecute can run first.
        EZRepost.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postProcessing();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String responseString = response.body().string();

                    Debug.d("repostdebug", responseString);
                    // The request URL and the raw body are written together to tags.txt, with the
                    // URL on the first line.
                    Util.writeToFile("tags.txt", url + "\n" + responseString);

                    if (!responseString.equals("")) {
                        JSONTokener tokener = new JSONTokener(responseString);
                        JSONObject jsonObj = (JSONObject) tokener.nextValue();
                        JSONArray jsonData = jsonObj.getJSONArray("results");
                        int size = jsonData.length();
                        Debug.d("repostdebug", "" + size);
                        // For {"results":[{"name":"a"},{"name":"b"}]} this calls addTag("a") and
                        // then addTag("b") from the callback thread. A missing key stops the loop
                        // in the catch, and tags already added stay.
                        for (int i = 0; i < size; i++) {
                            String tag = jsonData.getJSONObject(i).getString("name");
                            mActivity.addTag(tag);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Reached whether or not parsing succeeded, so the bar is hidden after a bad reply
                // too.
                postProcessing();
            }
        });
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Long result) {
    }

    protected void onCancelled() {

    }

    protected void postProcessing(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBar.setVisibility(View.INVISIBLE);
            }
        });

        // Runs on the thread that called postProcessing, here the OkHttp callback thread, not
        // inside the runOnUiThread block.
        mActivity.notifyDataSetChanged(false);
    }


}
