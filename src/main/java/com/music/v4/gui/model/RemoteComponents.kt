/*
 * Holds a batch of remote components with its offset, limit and next offset.
 */
package com.music.v4.gui.model

import androidx.annotation.Keep

@Keep
data class RemoteComponents(
    val components: List<RemoteComponent>,
    val limit: Int,
    val nextOffset: Int,
    val offset: Int
)
