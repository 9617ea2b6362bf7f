package app.core

import android.view.View

/** Small view animations: fading a view in or out and setting its visibility at the end. */
object ViewAnimations {
    private const val DURATION_MS = 300L

    @JvmStatic
    fun animateVisibility(view: View, visible: Boolean) {
        view.animate().cancel()
        if (visible) {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(DURATION_MS).setListener(null).start()
        } else {
            view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }.start()
        }
    }
}
