/*
 * Pairs a package name with an install time (default 0) and a system-app flag (default false).
 */
package com.music.ads.selfbuild.apps

import androidx.annotation.Keep

@Keep
data class AppItemData(
    val packageName: String,
    val installTime: Long = 0,
    val isSystemApp: Boolean = false
)
