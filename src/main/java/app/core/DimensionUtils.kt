package app.core

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * dp / px conversions on the application's display metrics, and the snackbars and toasts that
 * go with them.
 */
object DimensionUtils {
    private val density: Float
        get() = AppContext.get().resources.displayMetrics.density

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dp(value: Int): Int = Math.round(value * density)

    @JvmStatic
    fun dp(value: Float): Int = Math.round(value * density)

    @JvmStatic
    fun dpToPx(value: Int): Int = dp(value)

    @JvmStatic
    fun dpToPx(value: Float): Int = dp(value)

    @JvmStatic
    fun dp2px(value: Int): Int = dp(value)

    @JvmStatic
    fun convertDpToPx(value: Int): Int = dp(value)

    @JvmStatic
    fun spacing(value: Int): Int = dp(value)

    @JvmStatic
    fun pxToDp(px: Int): Int = Math.round(px / density)

    /** Row background of a focused (D-pad) item. */
    @JvmStatic
    fun focusedBackgroundColor(): Int = Color.argb(0x33, 0x80, 0x80, 0x80)

    @JvmStatic
    fun defaultBackgroundColor(): Int = Color.TRANSPARENT

    /**
     * Tells that the item was deleted, with an undo action on the top activity: [onConfirm] runs
     * when the snackbar goes away without undo, [onUndo] when undo is pressed.
     */
    @JvmStatic
    fun showUndoSnackbar(onConfirm: () -> Unit, onUndo: () -> Unit) {
        val activity = ActivityTracker2.getTopActivity()
        if (activity == null) {
            onConfirm()
            return
        }
        val view = activity.findViewById<View>(android.R.id.content) ?: return onConfirm()
        var undone = false
        Snackbar.make(view, R.string.fd, Snackbar.LENGTH_LONG)
            .setAction(android.R.string.cancel) {
                undone = true
                onUndo()
            }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (!undone) onConfirm()
                }
            })
            .show()
    }

    @JvmStatic
    fun showSnackbar(view: View, message: String, actionRes: Int, action: () -> Unit) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setAction(actionRes) { action() }
            .show()
    }

    /** The reward message: its title over its detail, shown on the main thread. */
    @JvmStatic
    fun showRewardToast(activity: Activity, topText: String, bottomText: String) {
        activity.runOnUiThread { Toast.makeText(activity, topText + "\n" + bottomText, Toast.LENGTH_SHORT).show() }
    }
}
