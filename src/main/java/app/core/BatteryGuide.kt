package app.core

import android.app.Activity
import android.content.Context
import com.music.player.gui.dialogs.BatteryOptimizationsDialog

/**
 * Shows the battery-optimization guide dialog when it is due (see showIfEligible); true if it was
 * shown. Kept out of BatteryUtils, which builds without the dialog.
 */
fun BatteryUtils.shouldShowBatteryGuide(context: Context): Boolean =
    context is Activity && BatteryOptimizationsDialog.showIfEligible(context, "setting")
