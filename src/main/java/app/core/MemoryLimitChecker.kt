/*
 * Gates splash ads on device memory. When the cold-start config sets a minimum memory size and
 * total RAM is below it, an AdException goes to onException. No job is ever launched, and null is
 * always returned.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import com.music.player.ads.base.protocol.AdException

class MemoryLimitChecker : JobLauncher {
    private fun getTotalMemory(context: Context): Long {
        return try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(mi)
            mi.totalMem
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // Returning Long.MAX_VALUE on failure makes the memory check pass, so a failed lookup
            // never blocks the ad.
            Long.MAX_VALUE
        }
    }

    override fun launch(context: Context, config: SplashAdConfig2, onException: (Throwable) -> Unit): Job2? {
        try {
            val minMemorySize = config.coldStart?.memoryConfig?.minMemorySize
            if (minMemorySize != null) {
                if (getTotalMemory(context) < minMemorySize) {
                    throw AdException("memory size must greater than $minMemorySize")
                }
            }
        } catch (e: Throwable) {
            // Only AdException is reported, and any other throwable is dropped.
            if (e is AdException) {
                onException(e)
            }
        }
        return null
    }
}
