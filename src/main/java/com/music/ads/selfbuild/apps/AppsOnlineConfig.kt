/*
 * Immutable settings value for host, retry limits, expiry and sync flags; every field defaults, so
 * a no-argument instance exists.
 */
package com.music.ads.selfbuild.apps

import androidx.annotation.Keep

@Keep
data class AppsOnlineConfig(
    val host: String = "",
    val defaultMaxErrorRetry: Int = 0,
    val defaultRetryDelay: Int = 0,
    val expireTime: Long = 0,
    val appEventSync: Boolean = false,
    val updateEventSync: Boolean = false,
    val coldStartSyncApps: Boolean = false,
    val filterSystemApp: Boolean = false,
)
