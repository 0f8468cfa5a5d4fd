/*
 * Follows the no-ads purchase from the feed's options menu to SubscriptionOfferActivity and back.
 * The menu helper builds a fresh Menu and lets the feed fill it; openOffer fires the no-ads item
 * and launches the offer the feed started. IabHelper's test hooks decide whether a purchase
 * succeeds and record the product asked for. Pausing and resuming the feed makes it show the
 * current subscription state. resetStore clears the paid and subscribed flags, set through static
 * calls, so they do not carry into the next test.
 */
package com.lordeLio.repostForInstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.android.vending.billing.IabHelper;
import com.lordeLio.repostForInstagram.Activity.FeedActivity;
import com.lordeLio.repostForInstagram.Activity.SubscriptionOfferActivity;
import com.lordeLio.repostForInstagram.Util.SubscriptionUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The feed's no-ads item, the offer's three plans and the billing stand-in's two answers. */
public class NoAdsTest extends AppTestBase {

    /**
     * Runs after every test, failing ones too, so each test starts unpaid and unsubscribed.
     */
    @After
    public void resetStore() {
        IabHelper.setPaidForTest(false);
        SubscriptionUtil.setSubscribedToNoAds(false);
    }

    /** Unpaid: each plan asks for its own product, the refusal is shown, and the ads stay. */
    @Test
    public void unpaidPlansAreRefusedAndAdsStay() throws Exception {
        signIn();
        ActivityController<FeedActivity> feed = Robolectric.buildActivity(FeedActivity.class).setup();
        Menu menu = menu(feed.get());
        SubscriptionOfferActivity offer = openOffer(feed.get(), menu);

        // Buttons and product names are paired by index; the id tree_month is used as it stands.
        int[] buttons = {R.id.one_month, R.id.tree_month, R.id.six_month};
        String[] skus = {"1_month", "3_month", "6_month"};
        for (int i = 0; i < 3; i++) {
            offer.findViewById(buttons[i]).performClick();
            assertEquals(skus[i], IabHelper.getLastSkuForTest());
            // The toast count rises by one per click, so each refused plan shows one refusal
            // toast.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(offer.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        }
        // A refusal leaves the offer open for another try.
        assertFalse(offer.isFinishing());

        // After the round trip the feed still shows the ad and the menu item, checked on the menu
        // built earlier.
        feed.pause().resume();
        assertEquals(View.VISIBLE, feed.get().findViewById(R.id.adView).getVisibility());
        assertTrue(menu.findItem(R.id.action_no_ads).isVisible());
    }

    /** Paid (set by the test only): the plan is bought, the offer closes and the feed drops its ads. */
    @Test
    public void paidPlanRemovesAds() throws Exception {
        IabHelper.setPaidForTest(true);
        signIn();
        ActivityController<FeedActivity> feed = Robolectric.buildActivity(FeedActivity.class).setup();
        Menu menu = menu(feed.get());
        SubscriptionOfferActivity offer = openOffer(feed.get(), menu);
        // The feed is paused before buying, as it is when the offer covers it.
        feed.pause();

        offer.findViewById(R.id.tree_month).performClick();
        assertEquals("3_month", IabHelper.getLastSkuForTest());
        // A successful purchase closes the offer.
        assertTrue(offer.isFinishing());

        feed.resume();
        assertEquals(View.GONE, feed.get().findViewById(R.id.adView).getVisibility());
        // Both the menu built before the purchase and a newly built one hide the item, so resume
        // updates an existing menu as well as new ones.
        assertFalse(menu.findItem(R.id.action_no_ads).isVisible());
        assertFalse(menu(feed.get()).findItem(R.id.action_no_ads).isVisible());
    }

    private static Menu menu(FeedActivity feed) {
        // PopupMenu serves only to get an empty Menu; anchoring it on root_view is what its
        // constructor needs.
        Menu menu = new PopupMenu(feed, feed.findViewById(R.id.root_view)).getMenu();
        feed.onCreateOptionsMenu(menu);
        return menu;
    }

    private static SubscriptionOfferActivity openOffer(FeedActivity feed, Menu menu) throws Exception {
        assertTrue(menu.findItem(R.id.action_no_ads).isVisible());
        menu.performIdentifierAction(R.id.action_no_ads, 0);
        Intent next = nextStarted(feed);
        assertEquals(SubscriptionOfferActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is launched for real so the offer runs with what the feed put in it.
        return launch(SubscriptionOfferActivity.class, next);
    }
}
