/*
 * One hot search word, where action and reportMeta may be null and the other fields may not.
 */
package com.music.v4.gui.model

import androidx.annotation.Keep

@Keep
data class HotWord(
    val action: String?,
    val displayStyle: String,
    val id: Int,
    val name: String,
    val reportMeta: String? = null,
    val type: String
)
