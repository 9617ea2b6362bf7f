package app.core

import android.view.View

/**
 * A video list screen that inflates its rows ahead of time (keyed by layout id) and can switch
 * between its list and grid looks.
 */
interface ViewCacheProvider : SelectionClearable {
    /** A row view inflated ahead for [viewType] (a layout id), or null to inflate one now. */
    fun obtainRecycledView(viewType: Int): View?

    override fun createView(layoutId: Int): View? = obtainRecycledView(layoutId)

    /** Switches the list to its next look (list / grid). */
    fun clearAdapterSelection()

    fun toggleView() = clearAdapterSelection()
}
