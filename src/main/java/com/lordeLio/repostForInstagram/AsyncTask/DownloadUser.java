/*
 * Searches for users matching a query and passes each result to SearchActivity as a UserInfo.
 * doInBackground sets mRemove and enqueues an authenticated OkHttp request, then returns 0 at
 * once. The response is parsed on the OkHttp callback thread. The bar shown in onPreExecute is
 * hidden in postProcessing, which runs on failure and after each response, and the activity is
 * then refreshed with mRemove.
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
import com.lordeLio.repostForInstagram.Util.UserInfo;
import com.lordeLio.repostForInstagram.Util.Util;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadUser extends AsyncTask<URL, Integer, Long> {

    SearchActivity mActivity;
    String mQuery;
    ListView mListView;
    ProgressBar mBar;
    int mCount = 0;

    String mMediaId;
    String mMinMediaId;

    List<UserInfo> mUserInfoList;
    /**
     * Passed to notifyDataSetChanged. doInBackground sets it to true before the request is sent,
     * so the callbacks read true.
     */
    boolean mRemove = false;

    public DownloadUser(SearchActivity act, ListView listView, String q, ProgressBar bar) {

        mActivity = act;
        mListView = listView;
        mQuery = q;
        mBar = bar;

    }

    @Override
    protected void onPreExecute() {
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

            // Set before searchUsers so the flag is already true when either callback runs
            // postProcessing.
            mRemove = true;
            searchUsers(mQuery);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void searchUsers(String userName){

        String url = Constants.getUsersByQuery(userName);
        Request request = Constants.addAccessToken(new Request.Builder()
                .url(url)
                .get()
                .header("User-Agent", Util.userAgent)
                .build());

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
                    // The URL and the raw body go to users.txt, with the URL on its own first
                    // line.
                    Util.writeToFile("users.txt", url + "\n" + responseString);

                    if (!responseString.equals("")) {
                        JSONTokener tokener = new JSONTokener(responseString);
                        JSONObject jsonObj = (JSONObject) tokener.nextValue();
                        // Results are read from the top-level "users" array. A missing key throws
                        // into the catch, which skips the loop but still reaches postProcessing.
                        JSONArray jsonData = jsonObj.getJSONArray("users");
                        int size = jsonData.length();
                        Debug.d("repostdebug", "" + size);
                        // Each entry maps username, profile_pic_url and pk into a UserInfo; for
                        // {"username":"x","profile_pic_url":"p","pk":"7"} the activity gets a
                        // UserInfo with id "7". Users are added one at a time, so an error midway
                        // leaves the earlier users added.
                        for (int i = 0; i < size; i++) {
                            UserInfo ui = new UserInfo();
                            ui.username = jsonData.getJSONObject(i).getString("username");
                            ui.profilePicture = jsonData.getJSONObject(i).getString("profile_pic_url");
                            ui.id = jsonData.getJSONObject(i).getString("pk");
                            mActivity.add(ui);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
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

    private void postProcessing(){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBar.setVisibility(View.INVISIBLE);
            }
        });

        // Runs on the OkHttp callback thread, outside the runOnUiThread block.
        mActivity.notifyDataSetChanged(mRemove);

    }

}
