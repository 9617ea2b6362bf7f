/*
 * Exposes per-feature flags gated by the master enable switch, loading the remote config once on
 * first access and reusing it after that.
 */
package com.music.player.config

import kotlin.LazyThreadSafetyMode

object OnlineContentConfig {
    /**
     * Loaded once under a lock, so later changes in the store are not picked up by this object.
     */
    private val onlineContent by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OnlineContent.getConfig() }
    private val content: OnlineContent
        get() = onlineContent
    /**
     * A feature is on only when both enable and its own flag are true; for example, enable=false
     * with personal_radio=true yields false.
     */
    private fun isAllowed(config: Boolean) = content.enable && config

    val isCopyrightOnlinePlayEnabled: Boolean get() = isAllowed(content.copyright_online_play)
    val isLikeRecommendEnabled: Boolean get() = isAllowed(content.like_recommend)
    val isCreateRecommendEnabled: Boolean get() = isAllowed(content.create_recommend)
    val isPersonalRadioEnabled: Boolean get() = isAllowed(content.personal_radio)
    val isDailyPlaylistEnabled: Boolean get() = isAllowed(content.daily_playlist)
    val isPlaylistsForYouEnabled: Boolean get() = isAllowed(content.playlists_for_you)
    val isOnlineAddPlaylistEnabled: Boolean get() = isAllowed(content.online_add_playlist)
}
