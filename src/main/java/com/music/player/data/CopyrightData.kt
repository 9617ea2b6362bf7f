package com.music.player.data

import androidx.annotation.Keep

@Keep
data class CopyrightData(
    val id: String,
    val copyright: Boolean,
    val endTime: Long
)
