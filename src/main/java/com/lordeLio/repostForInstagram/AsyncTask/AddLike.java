/*
 * Queries the likes of one media item in the background through the InstagramRequest helper,
 * authenticated with the session's access token. The media id given to the constructor is built
 * into the request path, and the reply is parsed as JSON. The task returns 0 on every path, and
 * the lifecycle hooks other than doInBackground have empty bodies.
 */
package com.lordeLio.repostForInstagram.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import londatiga.android.instagram.InstagramRequest;
import londatiga.android.instagram.InstagramSession;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AddLike extends AsyncTask<URL, Integer, Long> {

    Activity mActivity;
    int mCount = 0;
    InstagramSession mInstagramSession;
    String mMediaId;

    public AddLike(Activity act, InstagramSession is, String mediaId) {

        mInstagramSession = is;
        mActivity = act;
        mMediaId = mediaId;

    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Long doInBackground(URL... urls) {
        long result = 0;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>(1);

            InstagramRequest request = new InstagramRequest(mInstagramSession.getAccessToken());

            // A GET on /media/{id}/likes/ with an empty parameter list; for id 123 the path is
            // /media/123/likes/.
            String response = request.createRequest("GET", "/media/"+mMediaId+"/likes/", params);
            if (!response.equals("")) {
                JSONTokener tokener = new JSONTokener(response);

                JSONObject jsonObj = (JSONObject) tokener.nextValue();

                // Throws if the reply has no "data" array; like a reply that is not a JSON object
                // or any request error, this lands in the catch below.
                jsonObj.getJSONArray("data");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Long result) {

    }

    @Override
    protected void onCancelled() {

    }
}
