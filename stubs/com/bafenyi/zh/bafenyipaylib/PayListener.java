// Stands in for the maker's billing listener (com.bafenyi.zh.bafenyipaylib).
package com.bafenyi.zh.bafenyipaylib;

public interface PayListener {
    /** A purchase, restore or pending order that succeeded. */
    interface GetPayResult {
        void onSuccess();
    }
}
