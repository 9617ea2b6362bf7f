/*
 * Manager that supplies an IPlayerGuide, tagged "IAdGuideManager" by default.
 */
package app.core

import com.alvatix.player_guide.IPlayerGuide

/**
 * Abstract Ad Guide Manager
 */
interface AdGuideManager : Manager {
    override fun getTag(): String {
        return "IAdGuideManager"
    }

    fun getGuide(): IPlayerGuide
}
