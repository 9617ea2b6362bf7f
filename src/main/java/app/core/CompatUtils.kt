/*
 * Holds three separate helpers: element-wise list equality, an IntentFilter rewrite that drops
 * screen on and off actions below an SDK level read from ConfigManager, and a random integer drawn
 * from an inclusive range.
 */
package app.core

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

fun listsEqual(
    list1: List<Any?>,
    list2: List<Any?>
): Boolean {
    if (list1 == list2) {
        return true
    }
    val size = list1.size
    if (size != list2.size) {
        return false
    }

    for (i in 0 until size) {
        if (list1[i] != list2[i]) {
            return false
        }
    }
    return true
}

@Suppress("DEPRECATION")
fun hookScreenBroadcastFilter(filter: IntentFilter?): IntentFilter? {
    if (filter == null) {
        return null
    }
    try {
        // When SDK_INT is at or above this configured level, the original filter is returned
        // unchanged; any exception is logged and also returns the original.
        val versionCode = ConfigManager.getInstance().getLong("hook_broadcast_screen_version")
        "do hook, remote version code:$versionCode"
        if (Build.VERSION.SDK_INT >= versionCode) {
            return filter
        }
        // Only actions are copied into the new filter.
        val newFilter = IntentFilter()
        val actionCount = filter.countActions()
        for (i in 0 until actionCount) {
            val action = filter.getAction(i)
            if (action == Intent.ACTION_SCREEN_OFF || action == Intent.ACTION_SCREEN_ON) {
                "hook action $action"
            } else {
                "add action $action"
                newFilter.addAction(action)
            }
        }
        return newFilter
    } catch (e: Exception) {
        Log.e(
            "HookBroadcast",
            e.toString()
        )
    }
    return filter
}

fun randomInRange(
    min: Int,
    max: Int
): Int {
    val random = Math.random()
    // Math.random is in [0,1), so min 1 and max 3 gives 1 + 0..2, which covers 1..3 inclusive.
    return min + (random * (max - min + 1)).toInt()
}
