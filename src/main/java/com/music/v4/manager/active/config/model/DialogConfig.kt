/*
 * Holds a dialog activity's id, display window, day interval, cover and action.
 */
package com.music.v4.manager.active.config.model

import androidx.annotation.Keep

@Keep
data class DialogConfig(
    val id: String,
    val intervalDay: Int,
    val beginTime: Long,
    val endTime: Long,
    val coverUrl: String? = null,
    val action: String? = null
)
