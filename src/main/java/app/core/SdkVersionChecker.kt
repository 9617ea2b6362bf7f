/*
 * Sends an AdException to onException when the device's API level is at or below the configured
 * minimum. It starts no job and always returns null.
 */
package app.core

import android.content.Context
import android.os.Build
import com.music.player.ads.base.protocol.AdException

class SdkVersionChecker : JobLauncher {
    override fun launch(
        context: Context,
        config: SplashAdConfig2,
        onException: Transformer2<in Throwable, UnitObject>
    ): Job2? {
        try {
            // A missing cold-start, system-version or minimum value skips the check.
            config.coldStart?.systemVersion?.minVersion?.let { min ->
                if (Build.VERSION.SDK_INT <= min) {
                    throw AdException("system version must greater than $min")
                }
            }
        } catch (t: Throwable) {
            onException(t)
        }
        return null
    }
}
