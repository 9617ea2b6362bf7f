/*
 * Shows a settings guide through one of three Dismissible window kinds, tried in FALLBACK_ORDER:
 * PresentationSettingsGui, then WindowSettingsGuideOverlay, then SettingsGuideDialog. The first
 * candidate whose canShow and show both return true is kept in currentWindow. dismiss closes that
 * window and clears the reference.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.view.WindowManager

class LayoutFallbackWindow(
    private val context: Context,
    private val title: String,
    private val subTitle: String,
    private val layoutId: Int,
    val layoutParam: WindowManager.LayoutParams,
    private val reportBuilder: Bundle?
) : Dismissible {

    private var currentWindow: Dismissible? = null
    private fun createWindow(type: Int): Dismissible? {
        // An unknown type yields null, and show skips it.
        return when (type) {
            0 -> {
                // Each candidate gets its own copy of layoutParam, so changes made by one window
                // do not reach the next attempt or the shared instance.
                val params = WindowManager.LayoutParams()
                params.copyFrom(layoutParam)
                WindowSettingsGuideOverlay(
                    context,
                    title,
                    subTitle,
                    layoutId,
                    params,
                    reportBuilder
                )
            }

            1 -> {
                val params = WindowManager.LayoutParams()
                params.copyFrom(layoutParam)
                PresentationSettingsGui(
                    context,
                    title,
                    subTitle,
                    layoutId,
                    params,
                    reportBuilder
                )
            }

            2 -> {
                val params = WindowManager.LayoutParams()
                params.copyFrom(layoutParam)
                SettingsGuideDialog(context, title, subTitle, layoutId, params, reportBuilder)
            }

            else -> null
        }
    }

    override fun dismiss() {
        currentWindow?.dismiss()
        currentWindow = null
    }

    override fun show() = run {
        // The previously shown window is closed first, so repeated show calls do not stack
        // windows.
        currentWindow?.dismiss()
        var result = false
        for (type in FALLBACK_ORDER) {
            val window = createWindow(type)
            if (window != null) {
                if (window.canShow()) {
                    if (window.show()) {
                        currentWindow = window
                        result = true
                        break
                    }
                }
            }
        }
        // The result is false when no candidate could be shown.
        result
    }

    companion object {
        private val FALLBACK_ORDER = listOf(
            1,
            0,
            2
        )
    }
}
