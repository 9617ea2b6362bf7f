/*
 * Wraps one AdPos and exposes values from its guide config: a sub-position priority that falls
 * back to -1 and an image URL that falls back to an empty string when no value comes back, plus an
 * AppRes mapped from the position.
 */
package com.music.player.player_guide.bean

import app.core.PlayerGuideManager
import app.core.PlayerGuideMapper
import com.alvatix.player_guide.AdPos
import com.alvatix.player_guide.IPlayerGuideConfig
import com.alvatix.player_guide.GuideConfigUtils
import com.alvatix.player_guide.model.AppRes

/**
 *
 * 一个广告位置对应一个bean
 */
class FallbackNativeAdModel(val adPos: AdPos) {

    /**
     * Fetched on first access and then cached for this object's life, so later config changes for
     * adPos are not seen here.
     */
    private val config: IPlayerGuideConfig.GuideConfig? by lazy {
        PlayerGuideManager.getGuideConfig(adPos)
    }

    val subAdPosPriority: Int
        get() = config?.let { GuideConfigUtils.getIntConfig(it, IPlayerGuideConfig.Key.SUB_ADPOS_PRIORITY.getName()) } ?: -1

    val appRes: AppRes
        get() {
            return PlayerGuideMapper.map(adPos)
        }

    val imageUrl: String
        get() = GuideConfigUtils.getStringConfig(config, IPlayerGuideConfig.Key.IMAGE_URL.getName()) ?: ""
}
