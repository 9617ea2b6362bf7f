/*
 * Reports pending billing events once a purchase query has been started. `flush` first checks that
 * the billing Purchase class can be found and that `BillingManager2` returns a manager. When the
 * enabled flag is set, it starts one of two queries. Both query callbacks end in
 * `flushPendingEvents`, which sends the pending events with the settings and then clears them.
 * Every function returns early when `CrashReporter2.isCrashing` is true and passes any Throwable
 * to `CrashReporter2.handleError`, so no exception leaves this object.
 */
package app.core

import android.content.Context
import androidx.annotation.RestrictTo
import kotlin.jvm.JvmStatic

/**
 * Billing 事件上报器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BillingReporter {
    
    /**
     * 上报待处理的支付事件
     */
    @JvmStatic
    fun flush(context: Context) {
        if (CrashReporter2.isCrashing(BillingReporter::class.java)) return

        try {
            // 检查 Billing 库的类是否存在
            val purchaseClass = ClassLoaderHelper.findClass("com.android.billingclient.api.Purchase")
            // A null class lookup ends `flush` before any `BillingManager2` or `BillingSupport`
            // call is made.
            if (purchaseClass == null) return
            
            val config = BillingManager2
            val manager = config.getManager(context) ?: return
            
            // 仅在开关开启时查询
            if (config.enabled.get()) {
                // The support check picks `queryInApp` or `queryInAppLegacy`. Both callbacks reach
                // the same `flushPendingEvents`, so only the query differs.
                val isSupport = BillingSupport.isSupported()
                if (isSupport) {
                    manager.queryInApp("inapp") { 
                        // 查询完成后上报
                        flushInAppEvents()
                    }
                } else {
                    manager.queryInAppLegacy("inapp") { 
                        // 查询完成后上报
                        flushSubscriptionEvents()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashReporter2.handleError(t, BillingReporter::class.java)
        }
    }
    
    /**
     * 查询回调：上报待处理事件
     */
    private fun flushInAppEvents() {
        if (CrashReporter2.isCrashing(BillingReporter::class.java)) return
        try {
            flushPendingEvents()
        } catch (t: Throwable) {
            CrashReporter2.handleError(t, BillingReporter::class.java)
        }
    }
    
    /**
     * 查询回调：上报待处理事件
     */
    private fun flushSubscriptionEvents() {
        if (CrashReporter2.isCrashing(BillingReporter::class.java)) return
        try {
            flushPendingEvents()
        } catch (t: Throwable) {
            CrashReporter2.handleError(t, BillingReporter::class.java)
        }
    }
    
    /**
     * 执行待处理事件的上报
     */
    private fun flushPendingEvents() {
        if (CrashReporter2.isCrashing(this)) return

        try {
            val config = BillingManager2
            BillingSupport.sendEvents(config.getPendingEvents(), config.getSettings())
            // The clear runs only after `sendEvents` returns. If sending throws, the catch skips
            // the clear and the events stay pending for the next flush.
            config.getPendingEvents().clear()
        } catch (t: Throwable) {
            CrashReporter2.handleError(t, this)
        }
    }
}
