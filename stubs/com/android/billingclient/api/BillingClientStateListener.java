// Stand-in for Google Play Billing's BillingClientStateListener (not served), with the method names
// the app's billing code implements.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onSetupFinished(BillingResult result);

    void onServiceDisconnected();
}
