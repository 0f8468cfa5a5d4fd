/*
 * Exercises SearchActivity's user and tag modes against the test server. search types a query,
 * taps go and waits until the progress bar is hidden, no row shows its footer and every adapter
 * item has a row, then returns the names shown. The search_tags button switches to tag mode, which
 * changes the list's adapter type. The unreachable test points the "instagram.api" property at a
 * just-closed port and restores the server URL in finally, so later tests reach the server again.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordeLio.repostForInstagram.Activity.HashtagActivity;
import com.lordeLio.repostForInstagram.Activity.ProfileActivity;
import com.lordeLio.repostForInstagram.Activity.SearchActivity;
import com.lordeLio.repostForInstagram.Adapter.ListViewAdapter;
import com.lordeLio.repostForInstagram.Adapter.ListViewTagAdapter;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivityTest extends AppTestBase {

    /** Users: the stand-in's matches are listed; a new search starts empty; a row opens that profile. */
    @Test
    public void usersSearchListsMatchesAndOpensProfile() throws Exception {
        signIn();
        SearchActivity act = launch(SearchActivity.class);
        ListView list = act.findViewById(R.id.search_list);

        // One match for "sofia"; the adapter for user rows is ListViewAdapter.
        assertEquals(Arrays.asList("sofia_bakes"), search(act, "sofia"));
        assertTrue(list.getAdapter() instanceof ListViewAdapter);
        // A second search replaces the first rows: "tr" gives marco_trails and kenji_streets only,
        // with no sofia_bakes left over.
        assertEquals(Arrays.asList("marco_trails", "kenji_streets"), search(act, "tr"));
        // Row 1 is kenji_streets, whose profile id from the server is "1004".
        list.getChildAt(1).findViewById(R.id.user_row).performClick();
        Intent next = nextStarted(act);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1004", next.getStringExtra("id"));
    }

    /** Tags: the tags of the stand-in's captions are listed; a row opens that tag. */
    @Test
    public void tagsSearchListsTagsAndOpensHashtag() throws Exception {
        signIn();
        SearchActivity act = launch(SearchActivity.class);
        ListView list = act.findViewById(R.id.search_list);
        // Switch to tag mode before searching; the adapter then becomes ListViewTagAdapter.
        act.findViewById(R.id.search_tags).performClick();

        // "ing" matches the caption tags baking and hiking, shown with a leading '#'.
        assertEquals(Arrays.asList("#baking", "#hiking"), search(act, "ing"));
        assertTrue(list.getAdapter() instanceof ListViewTagAdapter);

        list.getChildAt(1).findViewById(R.id.user_row).performClick();
        Intent next = nextStarted(act);
        assertEquals(HashtagActivity.class.getName(), next.getComponent().getClassName());
        // The tag is passed on without its '#'.
        assertEquals("hiking", next.getStringExtra("tag"));
    }

    /** A user or tag search that cannot reach the server ends with the bar hidden and no rows. */
    @Test
    public void unreachableSearchEnds() throws Exception {
        signIn();
        SearchActivity act = launch(SearchActivity.class);
        int port;
        // Port 0 gets a free port; closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // With the API pointed at the dead port, an empty result shows the search ended on failure
        // instead of hanging.
        System.setProperty("instagram.api", "http://localhost:" + port);
        try {
            assertEquals(Arrays.asList(), search(act, "sofia"));
            act.findViewById(R.id.search_tags).performClick();
            assertEquals(Arrays.asList(), search(act, "ing"));
        } finally {
            // Restored in finally so a failed assertion does not break later tests.
            System.setProperty("instagram.api", server.url());
        }
    }

    /** Runs a search and returns the shown rows' names once it has ended (bar hidden, no footer row). */
    private static List<String> search(SearchActivity act, String query) throws Exception {
        final View bar = act.findViewById(R.id.search_progress);
        final ListView list = act.findViewById(R.id.search_list);
        final List<String> names = new ArrayList<String>();
        ((EditText) act.findViewById(R.id.search_query)).setText(query);
        // Ticking the go button starts the search; rows arrive asynchronously.
        act.findViewById(R.id.search_go).performClick();
        waitFor(() -> {
            // Names are cleared each poll so only the last, complete snapshot is returned.
            names.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // A visible footer means a load is still running, so the poll keeps waiting.
                if (row.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE)
                    return false;
                names.add(((TextView) row.findViewById(R.id.insta_username)).getText().toString());
            }
            // Rows must equal the adapter count so no item is left unlaid; with no items and the
            // bar hidden this is true at once, which is the unreachable case.
            return bar.getVisibility() != View.VISIBLE && list.getChildCount() == list.getAdapter().getCount();
        });
        return names;
    }
}
