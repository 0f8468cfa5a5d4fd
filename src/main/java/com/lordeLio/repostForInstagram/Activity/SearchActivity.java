package com.lordeLio.repostForInstagram.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.Adapter.ListViewAdapter;
import com.lordeLio.repostForInstagram.Adapter.ListViewTagAdapter;
import com.lordeLio.repostForInstagram.AsyncTask.DownloadTag;
import com.lordeLio.repostForInstagram.AsyncTask.DownloadUser;
import com.lordeLio.repostForInstagram.R;
import com.lordeLio.repostForInstagram.Util.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches users (DownloadUser, ListViewAdapter) or tags (DownloadTag, ListViewTagAdapter). The
 * user list ends with a footer UserInfo (isUser false) while a search runs, and a new search starts
 * from a list that holds only the footer.
 * The download tasks call add, addTag and notifyDataSetChanged from OkHttp threads, so the lists
 * are changed on the UI thread only.
 */
public class SearchActivity extends AppCompatActivity {
    EditText mQuery;
    RadioButton mUsers;
    ListView mListView;
    ProgressBar mBar;

    List<UserInfo> mUserInfoList;
    List<String> mTagList;
    ListViewAdapter mUserAdapter;
    ListViewTagAdapter mTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mQuery = (EditText) findViewById(R.id.search_query);
        mUsers = (RadioButton) findViewById(R.id.search_users);
        mListView = (ListView) findViewById(R.id.search_list);
        mBar = (ProgressBar) findViewById(R.id.search_progress);
        Button go = (Button) findViewById(R.id.search_go);

        // DownloadTag reads the user list's size too, so it is never null.
        initUserList();

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts a fresh list holding only the footer. add inserts users in front of it.
     */
    private void initUserList() {
        mUserInfoList = new ArrayList<UserInfo>();
        UserInfo footer = new UserInfo();
        footer.isUser = false;
        mUserInfoList.add(footer);
    }

    void search() {
        // A blank or all-space query does nothing and leaves the current list shown.
        String query = mQuery.getText().toString().trim();
        if (query.length() == 0)
            return;

        if (mUsers.isChecked()) {
            // Each search gets a new list object with a new adapter over it.
            initUserList();
            // Clearing the other adapter makes refresh notify only the adapter that is shown.
            mTagAdapter = null;
            mUserAdapter = new ListViewAdapter(this, mUserInfoList);
            mListView.setAdapter(mUserAdapter);
            new DownloadUser(this, mListView, query, mBar).execute();
        } else {
            // The tag list has no footer. Tags are simply appended.
            mTagList = new ArrayList<String>();
            mUserAdapter = null;
            mTagAdapter = new ListViewTagAdapter(this, mTagList);
            mListView.setAdapter(mTagAdapter);
            new DownloadTag(this, mListView, query, mBar).execute();
        }
    }

    /**
     * Puts the user just before the footer.
     */
    public void add(final UserInfo ui) {
        // The insertion happens on the UI thread, so the list is changed from one thread only.
        final List<UserInfo> list = mUserInfoList;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Index size - 1 is the footer's slot. For example, [a, footer] plus b gives [a,
                // b, footer].
                list.add(list.size() - 1, ui);
                refresh();
            }
        });
    }

    public void addTag(final String tag) {
        final List<String> list = mTagList;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list.add(tag);
                refresh();
            }
        });
    }

    /**
     * Redraws the list; removeFooter is true once the user search has finished, which drops the
     * footer from the end of the user list.
     */
    public void notifyDataSetChanged(final boolean removeFooter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a last entry with isUser false is removed. A repeated call therefore never
                // drops a real user.
                if (removeFooter && mUserInfoList.size() > 0
                        && !mUserInfoList.get(mUserInfoList.size() - 1).isUser) {
                    mUserInfoList.remove(mUserInfoList.size() - 1);
                }
                refresh();
            }
        });
    }

    /**
     * Tells the shown adapter that its list changed; runs on the UI thread.
     */
    private void refresh() {
        // Before the first search both adapters are null and nothing is notified.
        if (mUserAdapter != null)
            mUserAdapter.notifyDataSetChanged();
        if (mTagAdapter != null)
            mTagAdapter.notifyDataSetChanged();
    }
}
