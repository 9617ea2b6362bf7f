/*
 * Shows a guide view as a window added straight to WindowManager, dimming what lies behind it.
 * show picks the window type from the overlay permission and API level and adds flags to the
 * caller's layout params. It removes any earlier view via dismiss, then creates and adds a new
 * content view. dismiss removes the view only while it is attached, and canShow rejects custom
 * ROMs and API levels above P.
 */
package app.core

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import android.view.WindowManager.LayoutParams.TYPE_PHONE
import android.view.WindowManager.LayoutParams.TYPE_TOAST
import com.music.player.module.guide.view.WindowSettingsGuideView

class WindowSettingsGuideOverlay(
    context: Context,
    title: String,
    subTitle: String,
    layoutId: Int,
    private val layoutParams: WindowManager.LayoutParams,
    reportBuilder: Bundle?
) : WindowSettingsGuideView(context, title, subTitle, layoutId, reportBuilder) {

    private var overlayView: View? = null

    override fun dismiss() {
        if (overlayView?.parent != null) {
            try {
                val windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.removeView(overlayView)
            } finally {
                overlayView = null
            }
        }
    }

    override fun show(): Boolean {
        if (PermissionHelper.hasOverlayPermission(AppContextProvider.getAppContext())) {
            // With the permission, API 26 (O) and above use TYPE_APPLICATION_OVERLAY; older levels
            // use TYPE_PHONE.
            layoutParams.type =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) TYPE_APPLICATION_OVERLAY else TYPE_PHONE
        } else {
            // Without the permission, isSystemOverlayAllowed returns false, so show returns false
            // here.
            if (!isSystemOverlayAllowed()) {
                return false
            }
            layoutParams.type =
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) TYPE_TOAST else TYPE_PHONE
        }

        // The flags are OR-ed into the shared params object, which every show call modifies in
        // place.
        layoutParams.flags = layoutParams.flags or FLAG_DIM_BEHIND or FLAG_NOT_TOUCH_MODAL
        layoutParams.dimAmount = 0.5f

        dismiss()
        overlayView = createContentView()

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Nothing is added, and false is returned, if the new view is null or already has a
        // parent.
        return windowManager.addOverlay(overlayView, layoutParams)
    }

    override fun canShow(): Boolean {
        if (RomUtils.isCustomRom) {
            return false
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return false
        }

        return true
    }

    // The fallback without overlay permission is disabled.
    private fun isSystemOverlayAllowed(): Boolean {
        return false
    }

    private fun WindowManager.addOverlay(
        view: View?,
        params: WindowManager.LayoutParams
    ): Boolean {
        if (view != null && view.parent == null) {
            addView(view, params)
            return true
        }
        return false
    }

    companion object
}
