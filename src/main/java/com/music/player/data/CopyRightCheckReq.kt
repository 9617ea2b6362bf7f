package com.music.player.data

import androidx.annotation.Keep

@Keep
data class CopyRightCheckReq(
    val id: String,
    val endTime: Long
)
