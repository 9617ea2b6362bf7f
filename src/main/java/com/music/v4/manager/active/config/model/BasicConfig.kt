/*
 * Describes one configured activity slot and decides whether it should show. isEnable needs the
 * current time within beginTime..endTime, both ends inclusive. It also needs executeConditions to
 * pass, which requires content or cover, a non-blank action, and either no condition or a
 * satisfied one.
 */
package com.music.v4.manager.active.config.model

import androidx.annotation.Keep
import com.google.gson.JsonObject
import app.core.AppPrefs
import app.core.JsonHelper

@Keep
data class BasicConfig(
    val beginTime: Long,
    val endTime: Long,
    val activityName: String,
    val positionName: String,
    val condition: JsonObject? = null,
    val id: String,
    val content: String? = null,
    val cover: String? = null,
    val action: String? = null
) {

    companion object {
        const val SONG_PLAYED_TIME = "songListenedDuration"
    }

    private fun executeConditions(): Boolean {
        if (content.isNullOrBlank() && cover.isNullOrBlank()) {
            return false
        } else if (!action.isNullOrBlank()) {
            if (condition == null) {
                return true
            }
            return processCondition(condition)
        }
        return false
    }

    private fun processCondition(condition: JsonObject): Boolean {
        if (condition.has(SONG_PLAYED_TIME)) {
            val playedCount = JsonHelper.getLong(condition, SONG_PLAYED_TIME, 0)
            val curPlayed = AppPrefs.getSongPlayedTime()
            // Strictly greater: with a threshold of 300, a played time of 301 passes and 300
            // fails.
            val executeCount = curPlayed.toLong() > playedCount
            return executeCount
        }
        // A condition object without songListenedDuration always disables the slot.
        return false
    }

    /**
     * 是否可用
     */
    fun isEnable(): Boolean {
        val currentTime = System.currentTimeMillis()
        return currentTime in beginTime..endTime && executeConditions()
    }

    fun isLottie(): Boolean {
        // Lottie detection goes only by the cover's "json" suffix; a null cover gives false.
        return cover?.endsWith("json") ?: false
    }


}
