/*
 * Covers an activity's window with a full-window view drawn from a drawable and added directly to
 * the window manager. show attaches the view, and hide or dismiss take it off again. The attached
 * flag and the stored window manager record what must be removed later.
 */
package app.core

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.music.player.ads.base.protocol.AdException
import music.download.free.muiscplayer.offline.mp3player.R

class SplashOverlay{
    private var attached = false
    private var windowManager: WindowManager? = null
    @SuppressLint("WrongConstant")
    private val layoutParams: WindowManager.LayoutParams
    private var overlayView: View? = null
    private var overlayVisible = false

    init {
        // An application-type window with translucent navigation, extended into the short-edge
        // display cutout from Android P on.
        val tempLayoutParams = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION).apply {
            flags = flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutInDisplayCutoutMode = layoutInDisplayCutoutMode or WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        layoutParams = tempLayoutParams
    }

    fun setOverlayVisible(overlayVisible: Boolean) {
        this.overlayVisible = overlayVisible
    }

    @Throws(AdException::class)
    fun show(activity: AppCompatActivity) {
        try {
            val view = View(activity).apply {
                setBackgroundResource(R.drawable.zt)
            }
            overlayView = view
            activity.windowManager.addView(overlayView, layoutParams)
        } catch (e: Exception) {
            // Any failure to add the view is rethrown as an AdException. attached and
            // windowManager are updated only after the add succeeds.
            throw AdException("Ad Splash add rootView failed: ${e.message}", e)
        }
        attached = true
        windowManager = activity.windowManager
        setOverlayVisible(true)
    }

    /**
     * Removes the view first, then marks the overlay invisible, and only then passes success and
     * the message to the callback.
     */
    fun hide(success: Boolean, msg: String?, callback: BinaryFunction<in Boolean, in String?, Unit>? = null) {
        dismiss()
        setOverlayVisible(false)
        callback?.invoke(success, msg)
    }

    fun dismiss() {
        // Clears the window token held in the reused layout params, whether or not the view is
        // attached.
        layoutParams.token = null
        if (attached) {
            // The view is removed only while it still has a parent, so a view that is already
            // detached is skipped.
            if (overlayView?.parent != null) {
                windowManager?.removeViewImmediate(overlayView)
            }
            attached = false
        }
        windowManager = null
    }

    /**
     * Removes the overlay view but keeps the window manager reference.
     */
    fun clearOverlay() {
        layoutParams.token = null
        if (attached) {
            if (overlayView?.parent != null) {
                windowManager?.removeViewImmediate(overlayView)
            }
            attached = false
        }
    }
}
