/*
 * Match result pairing a required searchId with optional media data.
 */
package com.music.player.data

import androidx.annotation.Keep

@Keep
data class MatchResponse(
    var searchId: Int,
    var data: MediaInfo? = null
)
