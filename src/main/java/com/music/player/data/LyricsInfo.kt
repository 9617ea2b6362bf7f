/*
 * Wrapper for a nullable lyrics list that starts as an empty ArrayList.
 */
package com.music.player.data

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class LyricsInfo(
    var lyrics: List<Lyrics>? = ArrayList()
)
