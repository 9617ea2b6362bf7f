/*
 * A request body that pairs a song identifier with an error-type name.
 */
package com.music.player.feature.lyrics.feedback

import androidx.annotation.Keep

@Keep
data class FeedbackSong(val songId: String, val errorType: String)
