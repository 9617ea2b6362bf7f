/*
 * Exposes the shared PlayerGuide instance through the AdGuideManager interface.
 */
package app.core

import com.music.player.player_guide.PlayerGuide
import com.alvatix.player_guide.IPlayerGuide

class PlayerGuideAdapter : AdGuideManager {

    override fun getGuide(): IPlayerGuide = PlayerGuide.instance
}
