/*
 * Fetches one user's profile details by id and publishes them through static fields on Util.
 * doInBackground enqueues an authenticated OkHttp GET and returns 0 at once. The callback parses
 * the reply and stores the counts and names in a new Util.userToShowInProfile. If the fetched
 * username is the session user's, it also stores the counts in Util's own fields. postProcessing
 * then asks the activity to show the data when it is a ProfileActivity.
 */
package com.lordeLio.repostForInstagram.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.lordeLio.repostForInstagram.Activity.ProfileActivity;
import com.lordeLio.repostForInstagram.EZRepost;
import com.lordeLio.repostForInstagram.Util.Constants;
import com.lordeLio.repostForInstagram.Util.Util;

import java.io.IOException;
import java.net.URL;

import londatiga.android.instagram.InstagramUser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DownloadUserInfo extends AsyncTask<URL, Integer, Long> {

    Activity mActivity;
    /**
     * Passed to Constants.getUserAboutUrl to build the request URL.
     */
    String mId;


    public static final String TAG = "DownloadUserInfo";


    public DownloadUserInfo(String id, Activity act) {
        mActivity = act;
        mId = id;
    }

    @Override
    protected void onPreExecute() {

    }


    @Override
    protected Long doInBackground(URL... params) {
        long result = 0;
        try {

            String uri = Constants.getUserAboutUrl(mId);

            Request request = Constants.addAccessToken(new Request.Builder()
                    .url(uri)
                    .get()
                    .header("User-Agent", Util.userAgent)
                    .build());

            EZRepost.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                // A network failure is ignored: no fields change and setUserInfo is not called.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String responseString = response.body().string();

                    Util.writeToFile("user.txt", responseString);

                    // An empty body skips both parsing and postProcessing.
                    if (!responseString.equals("")) {
                        try {
                            JSONTokener tokener = new JSONTokener(responseString);

                            JSONObject jsonObj = (JSONObject) tokener.nextValue();

                            JSONObject user = jsonObj.getJSONObject("user");
                            String username = user.getString("username");
                            String fullName = user.getString("full_name");
                            // The picture URL comes from the nested hd_profile_pic_url_info
                            // object. getString turns numeric counts into text, so a media_count
                            // of 42 is stored as "42".
                            String profilePicture = user.getJSONObject("hd_profile_pic_url_info").getString("url");
                            String mediaCount = user.getString("media_count");
                            String followerCount = user.getString("follower_count");
                            String followCount = user.getString("following_count");

                            // Only the session user's own profile updates Util's global counts;
                            // any other user leaves them as they were.
                            if(username.equals(Util.getInstagramSession(mActivity).getUser().username)){
                                Util.mediaCount = mediaCount;
                                Util.followerCount = followerCount;
                                Util.followCount = followCount;
                            }

                            // A new object replaces the previous one after each successful parse,
                            // so the profile screen sees the latest user fetched.
                            Util.userToShowInProfile = new InstagramUser();
                            Util.userToShowInProfile.mediaCount = mediaCount;
                            Util.userToShowInProfile.followerCount = followerCount;
                            Util.userToShowInProfile.followCount = followCount;
                            Util.userToShowInProfile.username = username;
                            Util.userToShowInProfile.fullName = fullName;
                            Util.userToShowInProfile.profilPicture = profilePicture;

                            // Called only after every field is set, and from the OkHttp callback
                            // thread.
                            postProcessing();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }
            });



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


    private void postProcessing(){
        // Other activity types get only the updated static fields.
        if(mActivity instanceof  ProfileActivity){
            ((ProfileActivity)mActivity).setUserInfo();
        }

    }
}
