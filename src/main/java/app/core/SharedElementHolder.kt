package app.core

import android.view.View

/** A list row that takes part in a shared-element transition: its views by transition name. */
interface SharedElementHolder {
    fun getSharedElements(): Map<String, View>
}

/** The name the background picker's rows use for [SharedElementHolder]. */
typealias SharedElementProvider = SharedElementHolder
