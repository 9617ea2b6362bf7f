package app.core

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows or hides the soft keyboard for a view (an edit text, or the activity's current focus).
 * A null view does nothing.
 */
object KeyboardUtils {
    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        inputMethodManager(view)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        inputMethodManager(view)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun show(view: View?) = showKeyboard(view)

    @JvmStatic
    fun hide(view: View?) = hideKeyboard(view)

    private fun inputMethodManager(view: View): InputMethodManager? =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
}
