/*
 * Holds the data of a local-song push, with its filter names, strategies and strategy filters read
 * by Gson. shouldFilterType checks the content type first, then storage permission, then the named
 * filters in list order, and finally the strategy filter chain. It returns the first reason found,
 * or null when the push should go ahead. isValid requires at least one strategy.
 */
package com.music.player.feature.fcm.model

import com.google.gson.annotations.SerializedName
import com.music.player.caller.playback.PlaybackProvider
import com.music.player.feature.fcm.PushContentType
import com.music.player.feature.fcm.strategy.filter.FilterChain
import app.core.AppPrefs
import app.core.PermissionHelper

class LocalNotificationData: BaseNotificationData() {

    @SerializedName("filters")
    var filters: List<String>? = null

    @SerializedName("strategies")
    var strategies: List<Strategy>? = null

    @SerializedName("strategy_filters")
    var strategyFilters: List<Filter>? = null

    /**
     * 根据过滤器的逻辑返回对应的过滤原因，无需过滤时返回 null
     *   "playing": 正在播放
     *   "today_played": 当天播放过
     */
    fun shouldFilterType(): String? {
        if (!isSupportContentType()) {
            return "not_support_type"
        }
        if (!PermissionHelper.hasStoragePermission()) {
            return "storage_permission_denied"
        }
        // firstOrNull returns the matching filter name itself, so the reason is "playing" or
        // "today_played"; unknown names never match.
        val filterReason = filters?.firstOrNull { type ->
            val reason = when (type) {
                "playing" -> {
                    val isPlaying = PlaybackProvider.isPlaying()
                    if (isPlaying) {
                        // "playing" matches only when the current media is a video that is not at
                        // a local URI; when there is no current media, it does not match.
                        PlaybackProvider.getCurrentMedia()?.let { current ->
                            current.isVideoType() && !current.isLocalUri()
                        } ?: false

                    } else {
                        false
                    }
                }

                "today_played" -> {
                    val lastPlayedToday = AppPrefs.isLastPlayedToday()
                    lastPlayedToday
                }

                else -> {
                    false
                }
            }
            reason
        }

        // When no named filter matches, the strategy filters are turned into a global chain
        // through FilterChain and evaluated with null; the type of the result, if any, becomes the
        // reason.
        return filterReason ?: strategyFilters?.let { with(FilterChain) { it.toGlobalFilterChain() }?.evaluate(null)?.type }
    }

    override fun getType(): PayloadDataType = PayloadDataType.LOCAL_NOTIFICATION

    override fun isSupportContentType(): Boolean {
        // 本地媒介推送目前仅支持 LOCAL_SONG
        return PushContentType.isLocalSong(pushContentType)
    }

    override fun isValid(): Boolean {
        return !strategies.isNullOrEmpty()
    }
}
