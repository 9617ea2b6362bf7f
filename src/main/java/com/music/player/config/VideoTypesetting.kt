/*
 * Describes the allowed layout styles for the video or audio list and picks which one to show. The
 * saved style is read from SearchHistory with the default as fallback, then checked against types.
 * Index lookups turn picker positions into styles. The companion gives a shared instance that
 * defaults to grid and offers view, list and grid.
 */
package com.music.player.config

import androidx.annotation.Keep
import app.core.SearchHistory
import com.google.gson.annotations.SerializedName

/**
 * note :  我的界面视频 或者音频样式配置
 */

@Keep
data class VideoTypesetting(
    @SerializedName("default")
    val defaultTypesetting: String,
    @SerializedName("types")
    val types: List<String>,
) {
    // 已保存的布局不在可选列表中时使用默认布局
    val videoTypesetting get(): String {
        val typesetting = SearchHistory.getVideoTypesetting(defaultTypesetting)
        // For example, a saved "list" with types [view, grid] gives the default.
        if (!types.contains(typesetting)) {
            return defaultTypesetting
        }
        return typesetting
    }

    fun getSelectTypesetting(index: Int): String {
        // Out-of-range indexes, such as 5 with three types or -1, give the default.
        return types.getOrNull(index) ?: defaultTypesetting
    }

    /**
     * Returns -1 when the style is not in types.
     */
    fun indexOf(typesetting: String) = types.indexOf(typesetting)

    fun size() = types.size

    companion object {

        const val TYPESETTING_VIEW = "view"//缩略图模式

        const val TYPESETTING_LIST = "list"//列表模式

        const val TYPESETTING_GRID = "grid"//网格模式

        private const val VIDEO_TYPESETTING_CONFIG = "video_typesetting"

        /**
         * Created on first use, and all three accessors below return this same object.
         */
        private val sharedInstance by lazy {
            VideoTypesetting(
                TYPESETTING_GRID,
                listOf(TYPESETTING_VIEW, TYPESETTING_LIST, TYPESETTING_GRID)
            )
        }

        fun getInstance() = sharedInstance

        // Other names callers use for the shared default.
        fun get() = sharedInstance

        fun defaultInstance() = sharedInstance
    }
}
