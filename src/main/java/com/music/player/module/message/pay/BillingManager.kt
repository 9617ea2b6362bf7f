package com.music.player.module.message.pay

import android.content.Context
import app.core.BillingStateListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.ua3

class BillingManager(context: Context) {

    companion object {
        private const val PRODUCT_LIFETIME_PURCHASE = "lp_20181023"
    }

    private val billingClient: BillingClient by lazy {
        BillingClient.`¤`(context)
            .`¤` { _, _ -> /* No-op */ }
            .`£`()
            .`¢`()
    }

    /**
     * callBack only runs once setup succeeds and a history result arrives. If setup fails, the
     * connection is ended and callBack is never called.
     */
    fun checkLifetimePurchase(callBack: (Boolean) -> Unit) {
        runWhenConnected(
            onConnected = { queryInAppPurchases(callBack) },
            onFailed = { onBillingUnavailable() }
        )
    }

    /**
     * If `£`() is true the action runs at once. Otherwise a new connection is started, and any
     * exception thrown while starting it is swallowed, so neither callback runs.
     */
    private fun runWhenConnected(onConnected: Runnable, onFailed: Runnable?) {
        if (this.billingClient.`£`()) {
            onConnected.run()
        } else {
            runCatching {
                startConnection(onConnected, onFailed)
            }
        }
    }

    private fun queryInAppPurchases(callBack: (Boolean) -> Unit) {
        this.billingClient.`¥`("inapp") { billingResult, purchases ->
            handlePurchaseHistory(callBack,billingResult, purchases)
        }
    }

    private fun handlePurchaseHistory(
        callBack: (Boolean) -> Unit,
        billingResult: ua3,
        purchases: MutableList<PurchaseHistoryRecord?>?
    ) {
        // callBack is invoked only for codes 0 and -2. Any other code ends the connection without
        // calling it.
        if (billingResult.`¢`() == 0) {
            // A null list or null records count as no purchase, and the product id is matched by
            // substring.
            val hasPurchase = purchases?.any { it?.`¥`()?.contains(PRODUCT_LIFETIME_PURCHASE) == true }
                ?: false
            callBack.invoke(hasPurchase)

        } else if (billingResult.`¢`() == -2) {
            callBack.invoke(false)
        }
        // The connection is ended after every history result, so each check connects again.
        this.endConnection()
    }

    private fun onBillingUnavailable() {
        this.endConnection()
    }

    private fun endConnection() {
        runCatching {
            this.billingClient.`¢`()
        }
    }

    private fun startConnection(onConnected: Runnable, onFailed: Runnable?) {
        this.billingClient.ª(object : BillingStateListener {
            override fun onSetupFinished(billingResult: ua3) {
                if (billingResult.`¢`() == 0) {
                    onConnected.run()
                } else {
                    onFailed?.run()
                }
            }

            // A disconnect is handled like a failed setup.
            override fun onServiceDisconnected() {
                onFailed?.run()
            }
        })
    }

}
