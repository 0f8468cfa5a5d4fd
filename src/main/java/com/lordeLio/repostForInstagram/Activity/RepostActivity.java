/*
 * Downloads one story's media and opens the Instagram share flow with it. onCreate picks the
 * address and the target file, then queues an asynchronous OkHttp call. The callback runs off the
 * UI thread and writes the body to the file. It then posts either the share-and-finish step or
 * failed() back to the UI thread, so the activity finishes on success and on failure.
 */
package com.lordeLio.repostForInstagram.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lordeLio.repostForInstagram.EZRepost;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.StoryInfo;
import com.lordeLio.repostForInstagram.Util.Util;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Saves the media of the "StoryInfo" extra (the video for a video, else the HQ photo) under
 * Util.getAppDataPath(), hands the file with the caption to Util.startShareInstagramIntent and
 * finishes.
 */
public class RepostActivity extends AppCompatActivity {
    StoryInfo mSi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repost);

        mSi = getIntent().getExtras().getParcelable("StoryInfo");
        String url = mSi.isVideo ? mSi.videoHQ : mSi.photoHQ;
        // The file is named from the story id. For example, a video with id "123_4" is saved as
        // "EZRepost_123_4.mp4", so reposting the same story writes over the same file.
        final File file = new File(Util.getAppDataPath(), "EZRepost_" + mSi.id + (mSi.isVideo ? ".mp4" : ".jpg"));

        // The media address is a plain file address, so the request carries no access token.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("User-Agent", Util.userAgent)
                .build();

        EZRepost.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // An error status is not written out as media; it takes the failure path.
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    try {
                        // The body is streamed straight to the file instead of being read into
                        // memory first.
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    failed();
                    return;
                } finally {
                    // The response is closed in finally, so the connection is released whether the
                    // write succeeded or failed, and also when the catch block returns early.
                    response.close();
                }
                // This step is reached only after the file has been fully written and closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.startShareInstagramIntent(RepostActivity.this, file.getPath(), mSi.caption);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Both the network failure and the write failure end here. Both are reported from OkHttp
     * threads, so the toast and finish are posted to the UI thread.
     */
    private void failed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showToast(RepostActivity.this, getString(R.string.repost_failed));
                finish();
            }
        });
    }
}
