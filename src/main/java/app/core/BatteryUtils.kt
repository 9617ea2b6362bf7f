package app.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

/** Battery-optimization state of the app and the system request to be exempted from it. */
object BatteryUtils {

    /** True/false from the power manager; null when the device cannot tell (before API 23, no service, an error). */
    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context?): Boolean? {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return null
        return try {
            (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)
                ?.isIgnoringBatteryOptimizations(context.packageName)
        } catch (e: Exception) {
            null
        }
    }

    /** Opens the system dialog asking to exempt this app; falls back to the settings list. */
    @SuppressLint("BatteryLife")
    @JvmStatic
    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        try {
            activity.startActivity(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName))
            )
        } catch (e: Exception) {
            try {
                activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            } catch (e2: Exception) {
                AppLog.reportCaught(e2)
            }
        }
    }
}
