package com.lordeLio.repostForInstagram.AsyncTask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.GridView;

import com.lordeLio.repostForInstagram.Adapter.PhotoListAdapter;
import com.lordeLio.repostForInstagram.Util.Item;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.Util;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the first page of a media feed (a user's, a tag's or the liked media) into a three column
 * grid of thumbnails. The profile, hashtag and likes screens all use it.
 */
public class DownloadMedia extends AsyncTask<URL, Integer, List<StoryInfo>> {

    String mUrl;
    List<StoryInfo> mPhotoList = new ArrayList<StoryInfo>();
    PhotoListAdapter mAdapter;

    public DownloadMedia(Activity act, GridView grid, String url) {
        mUrl = url;
        // Square tiles, a third of the screen width each.
        int side = Util.getScreenWidth(act) / 3;
        // The adapter holds mPhotoList itself, so onPostExecute fills that same list in place.
        mAdapter = new PhotoListAdapter(act, mPhotoList);
        // For example, a 1080 pixel wide screen gives 360 by 360 tiles. Integer division drops the
        // remainder, so a width of 1000 gives 333.
        mAdapter.setLayoutParam(side, side);
        grid.setNumColumns(3);
        grid.setAdapter(mAdapter);
    }

    @Override
    protected List<StoryInfo> doInBackground(URL... params) {
        List<StoryInfo> stories = new ArrayList<StoryInfo>();
        try {
            // A failed request or a body without items leaves the grid empty.
            for (Item item : DownloadFeed.fetchPage(mUrl).getItems()) {
                stories.add(StoryInfo.fromItem(item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stories;
    }

    @Override
    protected void onPostExecute(List<StoryInfo> stories) {
        // This runs on the UI thread, so the shared list is changed only here.
        mPhotoList.addAll(stories);
        mAdapter.notifyDataSetChanged();
    }
}
