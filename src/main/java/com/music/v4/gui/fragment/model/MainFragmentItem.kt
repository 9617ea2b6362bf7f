/*
 * Describes one tab by its key, optional title, icon and fragment getter, plus a mutable index.
 */
package com.music.v4.gui.fragment.model

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import app.core.NoArgFunction

@Keep
data class MainFragmentItem(val tab: String, val title: String?, val icon: Int, val fragmentGetter: NoArgFunction<Fragment>) {
    var index = 0

}
