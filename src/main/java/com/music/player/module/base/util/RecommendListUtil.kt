/*
 * Reads and writes three boolean recommendation switches in the "switch_preference" store, each
 * treated as on when unset. Each instance resolves its context and preferences lazily on first
 * use. The companion picks the switch that applies to a source key, using the PlayListUtils
 * predicates.
 */
package com.music.player.module.base.util

import android.content.Context
import android.content.SharedPreferences
import app.core.PrefsHelper
import com.music.player.app.MusicPlayerApplication

class RecommendListUtil {
    private val appContext: Context by lazy {
        MusicPlayerApplication.getAppContext()
    }

    private val recommendSp: SharedPreferences by lazy {
        PrefsHelper.getSharedPreferences(appContext, "switch_preference")
    }

    fun isLikePlaylistRecommendOn(): Boolean {
        // Defaults to true, so recommendations are on until the user turns them off.
        return recommendSp.getBoolean("key_like_playlist_recommend_switch", true)
    }

    fun setLikePlaylistRecommendOn(on: Boolean) {
        // apply() writes asynchronously, but a read right after it already sees the new value in
        // memory.
        recommendSp.edit().putBoolean("key_like_playlist_recommend_switch", on).apply()
    }

    fun isCreatePlaylistRecommendOn(): Boolean {
        return recommendSp.getBoolean("key_create_playlist_recommend_switch", true)
    }

    fun setCreatePlaylistRecommendOn(on: Boolean) {
        recommendSp.edit().putBoolean("key_create_playlist_recommend_switch", on).apply()
    }

    fun isOnlineSongsRecommendOn(): Boolean {
        return recommendSp.getBoolean("key_online_songs_recommend_switch", true)
    }

    fun setOnlineSongsRecommendOn(on: Boolean) {
        recommendSp.edit().putBoolean("key_online_songs_recommend_switch", on).apply()
    }

    companion object {
        @JvmStatic
        fun isRecommendEnabled(source: String?): Boolean {
            // A null or empty source falls back to the online songs switch.
            if (source.isNullOrEmpty()) return RecommendListUtil().isOnlineSongsRecommendOn()
            // Like keys are tested before created keys.
            return if (PlayListUtils.isLikeSource(source)) {
                RecommendListUtil().isLikePlaylistRecommendOn()
            } else if (PlayListUtils.isCreatedSource(source)) {
                RecommendListUtil().isCreatePlaylistRecommendOn()
            } else {
                // Any other source, such as "mostly", is always enabled whatever the stored
                // switches say.
                true
            }
        }
    }

}
