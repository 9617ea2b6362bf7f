/*
 * Declares one call that takes a nullable activity and an optional dismiss listener and returns a
 * Boolean result.
 */
package app.core

import android.app.Activity
import android.content.DialogInterface

interface BatteryDialogShower {
    fun checkShowBatteryOptimizationsDialogFromFeedback(
        activity: Activity?,
        onDismissListener: DialogInterface.OnDismissListener? = null,
    ): Boolean
}
