// Stand-in for Google Play Billing's Purchase (not served). The stand-in billing client never reports
// a purchase, so none is ever made.
package com.android.billingclient.api;

public final class Purchase {
    private Purchase() {
    }
}
