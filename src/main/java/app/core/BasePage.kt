/*
 * Defines a page whose view is inflated at most once and then re-added to whatever container it is
 * given, with lifecycle hooks that subclasses override. inflateInto first removes any page-tagged
 * child from the container. It inflates only when no view exists yet and layout is nonzero, then
 * puts the view at index 0. onViewCreated runs right after inflation, before the tag and
 * match-parent params are set.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.music.player.media.MediaWrapper

abstract class BasePage(val context: Context) {
    protected var view: View? = null
        private set
    private val pageTag = "page_layout"

    abstract val layout: Int

    abstract fun onViewCreated(view: View)

    open fun onAttached() {}

    open fun onResume() {}

    open fun onPause() {}

    abstract fun bindMedia(
        mediaWrapper: MediaWrapper,
        readySetData: Boolean
    )

    open fun onDetached() {}

    open fun onActiveChanged(selected: Boolean) {}

    open fun onDestroy() {}

    open fun getTransitionInfo(): Map<String, View>? {
        return null
    }

    open fun onRefresh() {}

    fun inflateInto(container: ViewGroup) {
        // Every page tags its view with the same string, so this clears the previous page, or this
        // page's own view before it is added again.
        val child = container.findViewWithTag<View?>(this.pageTag)
        if (child != null) {
            container.removeView(child)
        }
        // A layout of 0 means nothing is inflated or added.
        if (this.view == null && this.layout != 0) {
            // Inflating with a null parent drops the root's layout params, so match-parent params
            // are set below.
            this.view = LayoutInflater.from(container.context).inflate(this.layout, null)
            view?.let { onViewCreated(it) }
            view?.tag = this.pageTag
            view?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        view?.let { container.addView(it, 0) }
    }
}
