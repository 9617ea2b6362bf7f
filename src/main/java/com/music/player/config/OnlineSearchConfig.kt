/*
 * Describes whether online search is on and which engine it uses. The value is loaded lazily once
 * from ConfigStore and defaults to enabled with google when absent.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName

@Keep
data class OnlineSearchConfig(
    val enable: Boolean,
    @SerializedName("search_engine") val searchEngine: String
) {
    companion object {
        private const val KEY_ONLINE_SEARCH_CONFIG = "online_search_config"
        val config by lazy {
            ConfigStore.get(KEY_ONLINE_SEARCH_CONFIG, OnlineSearchConfig::class.java)
                ?: OnlineSearchConfig(true, SEARCH_ENGINE_GOOGLE)
        }

        const val SEARCH_ENGINE_YOUTUBE = "youtube"
        const val SEARCH_ENGINE_GOOGLE = "google"
    }

    /**
     * Exact, case-sensitive match, so "Google" or any other value counts as not Google.
     */
    fun isGoogleSearch(): Boolean = SEARCH_ENGINE_GOOGLE == searchEngine
}
