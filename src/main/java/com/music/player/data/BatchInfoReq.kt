/*
 * Bundles one song's id, search id, name, URL and duration; every field is required and non-null.
 */
package com.music.player.data

import androidx.annotation.Keep

@Keep
data class BatchInfoReq(
        val songId: String,
        val searchId: Int,
        val musicName: String,
        val url: String,
        val duration: Long
)
