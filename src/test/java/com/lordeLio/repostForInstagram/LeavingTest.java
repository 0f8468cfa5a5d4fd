/*
 * Drives FeedActivity's back-key handling. The first back only collapses an expanded floating
 * menu. A later back shows a rating dialog whose positive button opens the store link and
 * finishes, and whose negative button finishes. A ticked skip box makes later opens close with no
 * dialog, and a feed without a session closes with none either. Both tests press back through the
 * back helper, which calls onKeyDown and then idles the main looper so posted work has run before
 * the asserts.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.lordeLio.repostForInstagram.Activity.FeedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LeavingTest extends AppTestBase {

    /** Back first collapses the open menu, then asks for a rating; Ok opens the store and closes. */
    @Test
    public void backCollapsesMenuThenOkOpensStore() throws Exception {
        // The menu is expanded first so the first back has something to collapse; the backdrop
        // view's visibility shows whether the menu is open.
        FeedActivity feed = FeedTest.openFeed(this);
        View backdrop = feed.findViewById(R.id.back_floating_action_menu);
        feed.findViewById(R.id.fab_expand_menu_button).performClick();
        assertEquals(View.VISIBLE, backdrop.getVisibility());
        back(feed);
        assertEquals(View.GONE, backdrop.getVisibility());
        assertFalse(feed.isFinishing());
        // No dialog yet proves the first back was used up by the menu alone.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The second back, with the menu closed, brings up the rating dialog.
        back(feed);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted(feed);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(feed.getString(R.string.gplay_url), store.getDataString());
        assertTrue(feed.isFinishing());
    }

    /** No closes; a ticked skip box is remembered, and without a session there is no dialog either. */
    @Test
    public void backWithoutDialogWhenSkippedOrSignedOut() throws Exception {
        // Launched without signIn, so there is no session: back finishes at once and no dialog was
        // ever made.
        Activity connect = launch(FeedActivity.class);
        back(connect);
        assertTrue(connect.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        FeedActivity feed = FeedTest.openFeed(this);
        back(feed);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Ticking skip before pressing No is what lets the next feed close without asking.
        dialog.findViewById(R.id.skip).performClick();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the button click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feed.isFinishing());

        FeedActivity again = FeedTest.openFeed(this);
        back(again);
        // The latest dialog is still the earlier one, so this back made no new dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(again.isFinishing());
    }

    private static void back(Activity activity) {
        // onKeyDown is called directly with a key-down event, not dispatched through the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
