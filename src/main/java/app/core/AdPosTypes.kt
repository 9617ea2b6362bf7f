package app.core

import com.alvatix.player_guide.AdPos
import com.alvatix.player_guide.GuideConfigUtils
import com.alvatix.player_guide.IPlayerGuideConfig

/** The guide type (player_guide_type) configured online for this slot, or null when none is. */
private fun AdPos.guideType(): Int? =
    PlayerGuideManager.getGuideConfig(this)?.let {
        GuideConfigUtils.getIntConfig(it, IPlayerGuideConfig.Key.PLAYER_GUIDE_TYPE.getName())
    }

/** Guide type 4: the slot is shown only while its app is installed. */
val AdPos.isTypeFour: Boolean
    get() = guideType() == 4

/** Guide type 5: the slot is shown whether or not its app is installed. */
val AdPos.isTypeFive: Boolean
    get() = guideType() == 5
