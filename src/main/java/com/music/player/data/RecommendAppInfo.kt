/*
 * Describes a recommended app and reads the stored list under one config key, keeping entries with
 * a non-blank action and name, ordered by index.
 */
package com.music.player.data

import androidx.annotation.Keep
import app.core.ConfigStore
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@Keep
data class RecommendAppInfo(
    var name: String,
    var cover: String,
    var action: String,
    var index: Int,
    @SerializedName("package_name")
    var packageName: String? = null
) {
    companion object RecommendAppCache {
        private const val RECOMMEND_APP_CONFIG = "recommend_app"

        /**
         * The TypeToken hands ConfigStore.get the full generic list type; a null result becomes an
         * empty list.
         */
        fun readApps(): List<RecommendAppInfo> {
            return ConfigStore.get<List<RecommendAppInfo>>(
                RECOMMEND_APP_CONFIG,
                object : TypeToken<List<RecommendAppInfo>>() {}.type
            ) ?: arrayListOf()
        }

        fun getValidApps(): List<RecommendAppInfo> {
            return readApps()
                .filterTo(ArrayList()) {
                    // sortedBy is stable, so entries sharing an index keep their stored order.
                    !it.action.isBlank() && !it.name.isBlank()
                }.sortedBy { it.index }
        }
    }
}
