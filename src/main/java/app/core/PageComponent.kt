/*
 * Data model of a page section that converts to RemoteComponent, keeping only RemoteContent
 * entries and substituting an empty status for null.
 */
package app.core

import com.music.v4.gui.model.RemoteComponent
import com.music.v4.gui.model.RemoteContent

data class PageComponent constructor(
    val title: String?,
    val type: String,
    val contents: List<*>,
    val reportMeta: String? = null,
    private val status: String? = null,
) {
    fun toRemoteComponent(): RemoteComponent {
        return RemoteComponent(contents.filterIsInstance<RemoteContent>(), reportMeta, status
            ?: "", title, type)
    }
}
