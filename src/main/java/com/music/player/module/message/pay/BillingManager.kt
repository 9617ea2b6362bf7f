/*
 * Checks whether the user owns a lifetime in-app product by querying Google Play Billing purchase
 * history and reporting a boolean to a callback. checkLifetimePurchase goes through
 * runWhenConnected, which either runs the query at once or starts a connection whose setup
 * listener runs it. The history handler reports the result and then ends the connection, and a
 * failed setup or a lost service also ends it. One lazily built client is shared by all calls on
 * an instance.
 */
package com.music.player.module.message.pay

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener as BillingStateListener
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.BillingResult

class BillingManager(context: Context) {

    companion object {
        private const val PRODUCT_LIFETIME_PURCHASE = "lp_20181023"
    }

    /**
     * Built on first use; purchase updates from the builder listener are ignored, so this class
     * only reads purchase history.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener { _, _ -> /* No-op */ }
            .enablePendingPurchases()
            .build()
    }

    fun checkLifetimePurchase(callBack: (Boolean) -> Unit) {
        runWhenConnected(
            onConnected = { queryInAppPurchases(callBack) },
            onFailed = { onBillingUnavailable() }
        )
    }

    /**
     * If isReady() is true the action runs at once. Otherwise a new connection is started, and any
     * exception thrown while starting it is swallowed, so neither callback runs.
     */
    private fun runWhenConnected(onConnected: Runnable, onFailed: Runnable?) {
        if (this.billingClient.isReady()) {
            onConnected.run()
        } else {
            runCatching {
                startConnection(onConnected, onFailed)
            }
        }
    }

    private fun queryInAppPurchases(callBack: (Boolean) -> Unit) {
        // Queries the in-app product type, and the listener runs later with the billing result and
        // records.
        this.billingClient.queryPurchaseHistoryAsync("inapp") { billingResult, purchases ->
            handlePurchaseHistory(callBack,billingResult, purchases)
        }
    }

    private fun handlePurchaseHistory(
        callBack: (Boolean) -> Unit,
        billingResult: BillingResult,
        purchases: MutableList<PurchaseHistoryRecord?>?
    ) {
        if (billingResult.responseCode == 0) {
            // Any record whose raw JSON contains the product id counts as owned; a null list or
            // null records give false.
            val hasPurchase = purchases?.any { it?.originalJson?.contains(PRODUCT_LIFETIME_PURCHASE) == true }
                ?: false
            callBack.invoke(hasPurchase)

        } else if (billingResult.responseCode == -2) {
            callBack.invoke(false)
        }
        // Ending after each result means the next check must reconnect.
        this.endConnection()
    }

    private fun onBillingUnavailable() {
        this.endConnection()
    }

    private fun endConnection() {
        runCatching {
            this.billingClient.endConnection()
        }
    }

    private fun startConnection(onConnected: Runnable, onFailed: Runnable?) {
        this.billingClient.startConnection(object : BillingStateListener {
            override fun onSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) {
                    onConnected.run()
                } else {
                    onFailed?.run()
                }
            }

            // Also routed to onFailed, which for a purchase check ends the connection.
            override fun onServiceDisconnected() {
                onFailed?.run()
            }
        })
    }

}
