/*
 * Stand-in for the in-app billing helper (IabHelper of the store's billing sample) that the app
 * would ship to talk to the store. No store is here: a purchase answers at once, and it answers
 * unpaid (the purchase fails) unless a test has called setPaidForTest(true). Only the members the
 * app calls are here.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final String ITEM_TYPE_SUBS = "subs";

    /** Nothing but a test sets this; it makes every purchase succeed. */
    private static boolean sPaidForTest = false;
    private static String sLastSku;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /**
     * Asks the store for the subscription sku and gives the answer to listener before returning.
     */
    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener) {
        sLastSku = sku;
        // The real helper answers only after the store's screen returns, through
        // handleActivityResult; here no screen is shown.
        if (sPaidForTest) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                    new Purchase(ITEM_TYPE_SUBS, sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR,
                    "Purchase of " + sku + " not paid"), null);
        }
    }

    /** For tests only: true makes the store answer paid, false (the default) unpaid. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /** For tests only: the sku of the last purchase asked for, or null. */
    public static String getLastSkuForTest() {
        return sLastSku;
    }
}
