/*
 * Callback that receives the changed tab content info, which may be null.
 */
package app.core

import com.music.player.eventbus.TabContentInfo

fun interface TabContentListener {
    fun onTabContentChanged(tabContentInfo: TabContentInfo?)
}
