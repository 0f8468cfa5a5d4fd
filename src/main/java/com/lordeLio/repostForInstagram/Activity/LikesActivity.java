/*
 * Shows the liked media as a grid. The title comes from a string resource, and DownloadMedia loads
 * the first page of the liked feed into a three-column grid.
 */
package com.lordeLio.repostForInstagram.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.AsyncTask.DownloadMedia;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.Constants;

/**
 * The grid of the media the signed-in account has liked.
 */
public class LikesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        ((TextView) findViewById(R.id.grid_title)).setText(R.string.likes);
        // The feed names no account. fetchPage adds the signed-in account's token, and that token
        // decides whose likes come back.
        new DownloadMedia(this, (GridView) findViewById(R.id.grid), Constants.getLikedFeed("")).execute();
    }
}
