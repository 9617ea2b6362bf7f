package app.core

import com.music.player.module.video.ModeContent

/**
 * What a mode row of the video panel is given: the group's choices, whether the group is the
 * selected one, who hears about a tap, and the id of the chosen choice (its row shows the check).
 */
class ModeItemData @JvmOverloads constructor(
    val modeContents: List<ModeContent>?,
    val isSelected: Boolean,
    private val selectionListener: ModeSelectionListener?,
    val tag: String? = null,
) {
    fun getSelectionListener(): ModeSelectionListener? = selectionListener
}
