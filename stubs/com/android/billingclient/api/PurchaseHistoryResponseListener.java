// Stand-in for Google Play Billing's PurchaseHistoryResponseListener (not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> records);
}
