/*
 * Shows one tag as a title plus a three-column thumbnail grid of the first page of that tag's
 * feed. onCreate works out the tag and sets the title. It then gives the grid and the feed address
 * to DownloadMedia, which fills the grid in the background.
 */
package com.lordeLio.repostForInstagram.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.AsyncTask.DownloadMedia;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.Constants;
import com.lordeLio.repostForInstagram.Util.TextUtil;

/**
 * A tag and the grid of its media. The tag comes from the "tag" extra (Util.showTagActivity) or
 * from a tag link (TextUtil.HASHTAG_PROTOCOL + tag).
 */
public class HashtagActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        String tag = getIntent().getStringExtra("tag");
        Uri data = getIntent().getData();
        // The "tag" extra takes precedence. The link is read only when no extra was given and the
        // data starts with the tag prefix; everything after the prefix becomes the tag.
        if (tag == null && data != null && data.toString().startsWith(TextUtil.HASHTAG_PROTOCOL)) {
            tag = data.toString().substring(TextUtil.HASHTAG_PROTOCOL.length());
        }

        ((TextView) findViewById(R.id.grid_title)).setText("#" + tag);
        // An empty max id asks for the first page, and nothing here asks for later pages.
        new DownloadMedia(this, (GridView) findViewById(R.id.grid), Constants.getTagFeed(tag, "")).execute();
    }
}
