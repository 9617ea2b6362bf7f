// Stand-in for Google Play Billing's PurchaseHistoryRecord (not served). The stand-in billing client's
// purchase history is always empty, so none is ever made.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String originalJson;

    private PurchaseHistoryRecord(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
