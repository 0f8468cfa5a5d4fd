/*
 * Stand-in for Purchase of the store's in-app billing helper: a bought item.
 */
package com.android.vending.billing;

public class Purchase {
    String mItemType;
    String mSku;

    public Purchase(String itemType, String sku) {
        mItemType = itemType;
        mSku = sku;
    }
}
