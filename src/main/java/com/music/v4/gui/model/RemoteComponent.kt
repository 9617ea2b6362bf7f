/*
 * Holds one remote section with its type, title, status, report meta and content entries.
 */
package com.music.v4.gui.model

import androidx.annotation.Keep

@Keep
data class RemoteComponent(
    val contents: List<RemoteContent>,
    val reportMeta: String?,
    val status: String,
    val title: String?,
    val type: String
)
