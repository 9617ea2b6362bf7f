package com.music.player.data

import androidx.annotation.Keep

/**
 * Nullable list defaults to an empty mutable list, so items can be appended.
 */
@Keep
data class CopyRightDataReq(
    var copyrightData: MutableList<CopyRightCheckReq>?= mutableListOf()
)
