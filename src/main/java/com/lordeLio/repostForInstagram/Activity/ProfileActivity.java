/*
 * Shows a user's header and a thumbnail grid of their first page of media. onCreate resolves the
 * id and then starts two independent loads. DownloadUserInfo stores the user in
 * Util.userToShowInProfile and calls setUserInfo. DownloadMedia fills the grid. Either load may
 * finish first, so the header views are looked up before both start, because setUserInfo reads
 * them.
 */
package com.lordeLio.repostForInstagram.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.AsyncTask.DownloadMedia;
import com.lordeLio.repostForInstagram.AsyncTask.DownloadUserInfo;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.Constants;
import com.lordeLio.repostForInstagram.Util.ImageUtil;
import com.lordeLio.repostForInstagram.Util.TextUtil;
import com.lordeLio.repostForInstagram.Util.Util;

import londatiga.android.instagram.InstagramUser;

/**
 * A user's header (picture, names, counts) and the grid of their media. The user comes from the
 * "id" extra (Util.showUserProfile) or from a profile link (TextUtil.PROFILE_PROTOCOL + id, where
 * an @name link gives "$$name"); with neither, the signed-in account is shown.
 */
public class ProfileActivity extends AppCompatActivity {
    ImageView mPicture;
    TextView mUsername;
    TextView mFullName;
    TextView mMediaCount;
    TextView mFollowerCount;
    TextView mFollowingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        mPicture = (ImageView) findViewById(R.id.profile_picture);
        mUsername = (TextView) findViewById(R.id.profile_username);
        mFullName = (TextView) findViewById(R.id.profile_full_name);
        mMediaCount = (TextView) findViewById(R.id.profile_media_count);
        mFollowerCount = (TextView) findViewById(R.id.profile_follower_count);
        mFollowingCount = (TextView) findViewById(R.id.profile_following_count);

        String id = getIntent().getStringExtra("id");
        Uri data = getIntent().getData();
        // A link is parsed only when no "id" extra came. For example, PROFILE_PROTOCOL + "$$alice"
        // gives the id "$$alice", which Constants turns into a lookup by username instead of by
        // numeric id.
        if (id == null && data != null && data.toString().startsWith(TextUtil.PROFILE_PROTOCOL)) {
            id = data.toString().substring(TextUtil.PROFILE_PROTOCOL.length());
        }
        // A missing id and an empty one, such as a bare profile link, both fall back to the
        // signed-in account.
        if (id == null || id.length() == 0) {
            id = Util.getInstagramSession(this).getUser().id;
        }

        // Both tasks get the same id, so the header and the grid describe the same user.
        new DownloadUserInfo(id, this).execute();
        new DownloadMedia(this, (GridView) findViewById(R.id.grid), Constants.getUserFeed(id, "")).execute();
    }

    /**
     * Shows Util.userToShowInProfile; DownloadUserInfo calls it from an OkHttp thread.
     */
    public void setUserInfo() {
        // setUserInfo is called from an OkHttp thread, and views may only be changed on the UI
        // thread, so the update is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared field is read inside the runnable, so the header shows whatever user
                // it holds when the runnable runs.
                InstagramUser user = Util.userToShowInProfile;
                ImageUtil.loadImage(ProfileActivity.this, mPicture, user.profilPicture, true);
                mUsername.setText(user.username);
                mFullName.setText(user.fullName);
                mMediaCount.setText(getString(R.string.profile_media_count, user.mediaCount));
                mFollowerCount.setText(getString(R.string.profile_follower_count, user.followerCount));
                mFollowingCount.setText(getString(R.string.profile_following_count, user.followCount));
            }
        });
    }
}
