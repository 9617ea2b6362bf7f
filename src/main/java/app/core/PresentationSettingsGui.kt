/*
 * Shows a settings guide as an Android Presentation window with the screen dimmed behind it,
 * extending the base guide view. show() rewrites the layout params it was given, dismisses any
 * earlier presentation, then builds a Presentation on the context's display (the window manager's
 * default display before Android R) holding the newly created content view. Invalid-display and
 * illegal-state errors are logged and reported as false. canShow() rejects devices below Android O
 * and listed models before deferring to the base check.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Presentation
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.music.player.module.guide.view.WindowSettingsGuideView
import music.download.free.muiscplayer.offline.mp3player.R

class PresentationSettingsGui(
    context: Context,
    title: String,
    subTitle: String,
    layoutId: Int,
    private val param: WindowManager.LayoutParams,
    reportBuilder: Bundle?,
) : WindowSettingsGuideView(context, title, subTitle, layoutId, reportBuilder) {

    private var presentation: Presentation? = null

    @SuppressLint("WrongConstant")
    override fun show(): Boolean {
        param.apply {
            // System presentation window type, not exposed in the public SDK
            type = 2037
            flags = param.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            dimAmount = 0.6f
        }

        // Closes a presentation left over from an earlier show() so only one stays open before the
        // field is replaced.
        dismiss()
        try {
            presentation = showPresentation(
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager,
                createContentView(),
                param
            )
            return true
        } catch (e: WindowManager.InvalidDisplayException) {
            AppLog.logDebug(TAG, e.message)
        } catch (e: IllegalStateException) {
            AppLog.logDebug(TAG, e.message)
        }

        return false
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private fun showPresentation(
        windowManager: WindowManager,
        view: View?,
        params: WindowManager.LayoutParams
    ): Presentation? {
        // Only a view with no parent can become presentation content; otherwise null is stored and
        // show() still returns true.
        if (view != null && view.parent == null) {
            val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) context.getDisplay() else windowManager.defaultDisplay
            val presentation = Presentation(view.context, display, R.style.yo)
            presentation.setContentView(view)
            presentation.window?.attributes = params
            presentation.setCanceledOnTouchOutside(true)
            presentation.show()
            return presentation
        }

        return null
    }

    override fun canShow(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }

        val device = DeviceModel.currentDevice
        if (unsupportedModels.contains(device)) {
            return false
        }

        return super.canShow()
    }

    /**
     * The field is not cleared, so a later call dismisses the same presentation again.
     */
    override fun dismiss() {
        presentation?.dismiss()
    }

    companion object {
        private const val TAG = "PresentationSettingsGui"
        private val unsupportedModels = arrayOf(
            DeviceModel("Meizu", "PRO 6 Plus")
        )
    }
}
