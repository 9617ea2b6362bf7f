/*
 * Gates in-app purchase event reporting: start() opens the channel and flushes at once, and each
 * later flush() picks a reporter. Every entry checks CrashReporter2 first and hands any throwable
 * to it, so no failure escapes these methods. After start, flush() uses BillingReporter when the
 * app's metadata names a billing client of major version 2 or higher and the IapLoggingLib2
 * feature is enabled. Otherwise it falls back to IapEventLogger.
 */
package app.core

import android.content.pm.PackageManager

import androidx.annotation.RestrictTo

import com.facebook.internal.FeatureManager

import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object IapLoggingManager {
    /**
     * Only ever set to true and never reset here, so after start() every flush sends.
     */
    private val started: AtomicBoolean = AtomicBoolean(false)

    /** 开始iap上报，可以理解为全局打开上报数据通道 */
    @JvmStatic
    fun start() {
        if (CrashReporter2.isDisabled(IapLoggingManager::class.java)) {
            return
        }
        try {
            started.set(true)
            // 打开动作立即发送一次数据
            flush()
        } catch (t: Throwable) {
            CrashReporter2.handleThrowable(t, IapLoggingManager::class.java)
        }
    }

    /** 手动发送事件，需要在start后才会发送 */
    @JvmStatic
    fun flush() {
        if (CrashReporter2.isDisabled(IapLoggingManager::class.java)) {
            return
        }
        try {
            if (!started.get()) {
                //1.未开启Iap上报
                return
            } else if (!hasBillingLibrary() ||
                !FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)
            ) {
                // 2.开启iap上报，如果没有接Billing lib或关闭gk开关，走原有上报
                IapEventLogger.flush()
                return
            }
            //3.开启新的Iap上报
            BillingReporter.flushEvents(AppContextHolder.context)
        } catch (t: Throwable) {
            CrashReporter2.handleThrowable(t, IapLoggingManager::class.java)
        }
    }

    private fun hasBillingLibrary(): Boolean {
        if (CrashReporter2.isDisabled(this)) {
            return false
        }
        try {
            val context = AppContextHolder.context
            val appInfo =
                context.packageManager
                    .getApplicationInfo(
                        context.packageName, PackageManager.GET_META_DATA,
                    )
                    ?: return false
            val version =
                appInfo.metaData.getString("com.google.android.play.billingclient.version") ?: return false
            // Takes the text before the first dot, so "5.2.1" gives 5 and passes. A non-numeric
            // part, or metadata that is null, throws an Exception that is caught below and
            // answered with false.
            val majorVersion = version.split(".", limit = 3)[0].toInt()
            return majorVersion >= 2
        } catch (e: Exception) {
        } catch (t: Throwable) {
            CrashReporter2.handleThrowable(t, this)
        }
        return false
    }
}
