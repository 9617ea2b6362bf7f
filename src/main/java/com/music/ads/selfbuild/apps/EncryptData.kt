/*
 * Pairs a data string with a key string; both default to empty.
 */
package com.music.ads.selfbuild.apps

import androidx.annotation.Keep

@Keep
data class EncryptData(
    val data: String = "",
    val key: String = ""
)
