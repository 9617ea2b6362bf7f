/*
 * Holds the player ad display settings, read as JSON from ConfigStore under the
 * ads_audio_player_display_type key, with each property's default used for a plain instance.
 */
package com.music.player.feature.ads.adview.helper.player

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName

@Keep
data class AudioPlayerAdDisplayConfig(
        @SerializedName("animator")
        val animator: String = "alpha",
        @SerializedName("show_timer")
        val showTimer: Boolean = true,
        @SerializedName("ad_lyrics_display_style")
        val adLyricsDisplayStyle: Int = STYLE_LYRICS_OLD_AD_DEFAULT,
        @SerializedName("blur_video_bg")
        val blurVideoBg: Boolean = true,
        @SerializedName("ad_showing_display_cover")
        val adShowingDisplayCover: Boolean = false
) {
    companion object {
        private const val CONFIG = "ads_audio_player_display_type"
        const val ANIMATOR_TRANSLATION_ALPHA = "alpha"
        const val ANIMATOR_TRANSLATION_X = "translationX"

        const val STYLE_LYRICS_OLD_AD = 1

        const val STYLE_NO_LYRICS_OLD_AD = 2

        const val STYLE_LYRICS_OLD_AD_DEFAULT = 0

        const val STYLE_LYRICS_NEW_AD = 3

        fun getConfig(): AudioPlayerAdDisplayConfig {
            // Falls back to an all-default instance when ConfigStore returns null.
            return ConfigStore.getConfig(CONFIG, AudioPlayerAdDisplayConfig::class.java) ?: AudioPlayerAdDisplayConfig()
        }
    }

}
