package com.music.player.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 推荐区块的远程配置
 *
 * @property enable 是否启用
 * @property closeType 关闭类型（[TYPE_DAY] 或 [TYPE_COUNT]）
 */

@Keep
data class RecommendBlockConfig(
    @SerializedName("enable") val enable: Boolean,
    @SerializedName("close_type") val closeType: String
) {
    /**
     * Values expected in closeType; any other string still parses without error.
     */
    companion object {
        const val TYPE_DAY = "day"
        const val TYPE_COUNT = "count"
    }
}
