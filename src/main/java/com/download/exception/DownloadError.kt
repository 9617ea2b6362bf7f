/*
 * Holds an optional error code and message; both default to null when omitted.
 */
package com.download.exception

import androidx.annotation.Keep

@Keep
data class DownloadError(
    val errorCode: Int? = null,
    val errorMsg: String? = null,
)
