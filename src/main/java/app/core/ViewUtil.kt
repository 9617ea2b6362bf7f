package app.core

import android.view.View
import android.view.ViewGroup

/** Sets one margin or the height of a view in pixels; a view without margin params keeps its margins. */
object ViewUtil {
    @JvmStatic
    fun setTopMargin(view: View, px: Int) = updateMargins(view) { it.topMargin = px }

    @JvmStatic
    fun setBottomMargin(view: View, px: Int) = updateMargins(view) { it.bottomMargin = px }

    @JvmStatic
    fun setStartMargin(view: View, px: Int) = updateMargins(view) { it.marginStart = px }

    @JvmStatic
    fun setWebViewHeight(view: View, height: Int) {
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }

    private inline fun updateMargins(view: View, change: (ViewGroup.MarginLayoutParams) -> Unit) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        change(params)
        view.layoutParams = params
    }
}
