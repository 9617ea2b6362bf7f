package app.core

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Snackbars of the app: on a given view, or on the content of the activity on top. */
object SnackbarHelper {

    fun make(view: View, @StringRes resId: Int): Snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_SHORT)

    fun make(view: View, text: CharSequence, duration: Int): Snackbar = Snackbar.make(view, text, duration)

    fun makeSnackbar(view: View, @StringRes resId: Int): Snackbar = make(view, resId)

    /** Shows [message] with an action button on the top activity; nothing when no activity is shown. */
    fun showAction(message: String, @StringRes actionName: Int, action: () -> Unit) {
        val view = ActivityTracker2.getTopActivity()?.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setAction(actionName) { action() }
            .show()
    }
}
