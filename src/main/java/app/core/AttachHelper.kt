package app.core

import android.view.View

/**
 * Follows whether a view can be seen: attached to a window, shown (it and its parents visible)
 * and its window visible. The owner passes its attach and visibility callbacks on; onChanged
 * hears each change of that state, starting from not visible.
 */
class AttachHelper(private val view: View, private val onChanged: (Boolean) -> Unit) {
    private var attached = false
    private var visible = false

    fun onAttach() {
        attached = true
        update()
    }

    fun onDetach() {
        attached = false
        update()
    }

    fun onVisibilityChanged(changedView: View, visibility: Int) = update()

    fun onWindowVisibilityChanged(visibility: Int) = update()

    private fun update() {
        val now = attached && view.isShown && view.windowVisibility == View.VISIBLE
        if (now != visible) {
            visible = now
            onChanged(now)
        }
    }
}
