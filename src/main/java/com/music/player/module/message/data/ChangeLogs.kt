/*
 * Holds one page of ChangeLog entries, which may be null, with its paging values.
 */
package com.music.player.module.message.data

import androidx.annotation.Keep

@Keep
data class ChangeLogs(
    val items: List<ChangeLog>?,
    val limit: Int,
    val nextOffset: Int,
    val offset: Int
)
