package app.core

import androidx.annotation.DrawableRes

/**
 * One button of the video player's operation panel: [id] finds it again (updateItemText), [text]
 * is the current value shown beside the [title] (speed, track...), [onClick] runs on a tap.
 */
class PanelItem(
    val id: Int,
    @DrawableRes val imageRes: Int,
    val title: String,
    var text: String? = null,
    val onClick: () -> Unit
) {
    /** The name the row's click listener calls. */
    val action: () -> Unit get() = onClick

    fun title(): String = title

    fun subtitle(): String? = text
}

/** The name the video panel builds its items under. */
typealias OpeItem = PanelItem
