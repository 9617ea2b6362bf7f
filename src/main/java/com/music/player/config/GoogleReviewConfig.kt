/*
 * Holds the limits that decide when to ask for a review, read from ConfigStore under a fixed key,
 * with built-in defaults used when the store returns null.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName

@Keep
data class GoogleReviewConfig(
    @SerializedName("can_review_time_limit_min")
    val canReviewTimeLimitMin : Long,
    @SerializedName("can_review_time_limit_max")
    val canReviewTimeLimitMax : Long,
    @SerializedName("can_review_play_songs_count")
    val canReviewPlaySongsCount : Int,
    @SerializedName("can_review_count")
    val canReviewCount : Int
){

    companion object{
        /**
         * Values are in milliseconds: 15 days is 15*24*60*60*1000 = 1,296,000,000 ms.
         */
        private const val CAN_REVIEW_TIME_LIMIT_MIN = 15 * 24 * 60 * 60 * 1000L //15天
        private const val CAN_REVIEW_TIME_LIMIT_MAX = 34 * 24 * 60 * 60 * 1000L //34天
        private const val CAN_REVIEW_PLAY_SONGS_COUNT = 200
        private const val KEY_GOOGLE_REVIEW_CONFIG = "google_review_config"

        /**
         * Resolved on first access and then kept, so later store changes are not seen; the default
         * sets canReviewCount to 0.
         */
        val config: GoogleReviewConfig by lazy {
            ConfigStore.getConfig(
                KEY_GOOGLE_REVIEW_CONFIG,
                GoogleReviewConfig::class.java
            ) ?: GoogleReviewConfig(CAN_REVIEW_TIME_LIMIT_MIN, CAN_REVIEW_TIME_LIMIT_MAX, CAN_REVIEW_PLAY_SONGS_COUNT, 0)
        }
    }
}
