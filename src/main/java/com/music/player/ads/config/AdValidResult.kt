/*
 * Ad config check outcome: the Valid singleton, or Invalid holding a position, error code and
 * message.
 */
package com.music.player.ads.config

import androidx.annotation.Keep

/**
 * 广告配置校验结果
 */
@Keep
sealed class AdValidResult {
    object Valid : AdValidResult()

    data class Invalid(
        private val adPos : String,
        val errorCode: Int,
        val msg: String
    ) : AdValidResult()
}
