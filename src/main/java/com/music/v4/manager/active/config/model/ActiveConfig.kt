/*
 * Holds a config response of code, message and BasicConfig entries, and indexes entries with a
 * non-blank positionName into a lazily built map, so getActiveOps can look up a config by
 * position.
 */
package com.music.v4.manager.active.config.model

import androidx.annotation.Keep

import java.util.LinkedHashMap

@Keep
data class ActiveConfig(
    val code: Int,
    val message: String,
    val data: List<BasicConfig>? = null
) {
    private var activeOps: MutableMap<String, BasicConfig>? = null

    /**
     * Builds the position lookup on first use and returns the config for [position].
     */
    fun getActiveOps(position: String): BasicConfig? {
        // An empty map is rebuilt on each call, so if no entry has a positionName, data is
        // rescanned every time; for a repeated positionName the later entry wins.
        if (activeOps.isNullOrEmpty()) {
            if (activeOps == null) activeOps = LinkedHashMap()
            data?.forEach {
                if (!it.positionName.isBlank()) {
                    activeOps?.put(it.positionName, it)
                }
            }
        }
        return activeOps?.get(position)
    }

}
