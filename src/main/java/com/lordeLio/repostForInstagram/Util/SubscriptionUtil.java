/*
 * Holds subscription SKU names, a log tag, request and failure codes, and a process-wide no-ads
 * flag shared through static accessors.
 */
package com.lordeLio.repostForInstagram.Util;

public class SubscriptionUtil {


    public static final String SKU_1_MONTH = "1_month";
    public static final String SKU_3_MONTH = "3_month";
    public static final String SKU_6_MONTH = "6_month";

    public static final String LOG_IAB = "EZ_REPOST_BILLING";

    public static final String base64EncodedPublicKey =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // Alphabet of the digits 0-9 followed by the lowercase letters a-z
    protected static final char[] symbols = new char[36];
    public static final int RC_PURCHASE_REQUEST = 10001;
    public static final int IAB_PURCHASE_FAILED = 101;
    public static final int IAB_PURCHASE_FAILED_PAYLOAD_PROBLEM = 102;

    /**
     * The flag is static and is not persisted here. It starts false each time the class is loaded,
     * so it has to be set again after the process restarts.
     */
    private static boolean mSubscribedToNoAds = false;

    public static boolean isSubscribedToNoAds() {
        return mSubscribedToNoAds;
    }

    public static void setSubscribedToNoAds(boolean subscribed) {
        mSubscribedToNoAds = subscribed;
    }

    static {
        // Fills symbols in index order. For example, idx 3 gives '3', idx 10 gives 'a' + 0 = 'a',
        // and idx 35 gives 'a' + 25 = 'z'.
        for (int idx = 0; idx < 10; ++idx) {
            symbols[idx] = (char) ('0' + idx);
        }
        for (int idx = 10; idx < 36; ++idx) {
            symbols[idx] = (char) ('a' + idx - 10);
        }
    }
}
