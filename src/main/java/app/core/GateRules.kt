package app.core

import android.content.Context
import android.content.Intent

/**
 * Sets or clears the number shown on the app's launcher icon through the badge broadcast that
 * launchers supporting badges listen for. Each call answers whether a launcher can receive it.
 */
object GateRules {
    private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    /** Clears the badge. */
    @JvmStatic
    fun checkFlag(context: Context): Boolean = checkCount(context, 0)

    /** Shows [count] on the badge (0 clears it). */
    @JvmStatic
    fun checkCount(context: Context, count: Int): Boolean {
        val launchComponent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
            ?: return false
        val intent = Intent(ACTION_BADGE_COUNT_UPDATE)
            .putExtra("badge_count", count)
            .putExtra("badge_count_package_name", context.packageName)
            .putExtra("badge_count_class_name", launchComponent.className)
        if (context.packageManager.queryBroadcastReceivers(intent, 0).isEmpty()) return false
        return try {
            context.sendBroadcast(intent)
            true
        } catch (e: SecurityException) {
            false
        }
    }
}
