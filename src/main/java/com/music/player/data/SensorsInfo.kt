/*
 * Wraps the single flag isNDAU in a data class kept by @Keep.
 */
package com.music.player.data

import androidx.annotation.Keep

@Keep
data class SensorsInfo(val isNDAU: Boolean)
