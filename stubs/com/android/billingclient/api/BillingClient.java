// Stand-in for Google Play Billing's BillingClient (not served): it connects, but there is no store
// behind it, so nothing was ever bought: purchase history queries answer OK with an empty list.
// A licence or purchase check that rests on it therefore always sees "not purchased".
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class BillingClient {
    public static final int OK = 0;
    public static final int SERVICE_DISCONNECTED = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onSetupFinished(new BillingResult(OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener listener) {
        handler.post(() -> {
            if (ready) {
                listener.onPurchaseHistoryResponse(new BillingResult(OK), new ArrayList<>());
            } else {
                listener.onPurchaseHistoryResponse(new BillingResult(SERVICE_DISCONNECTED), null);
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient();
        }
    }
}
