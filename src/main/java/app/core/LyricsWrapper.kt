package app.core

import com.music.player.feature.lyrics.model.LyricsInfo
import com.music.player.media.MediaWrapper

/** The lyrics found for one media, as the player screen receives them; info is null when none were found. */
data class LyricsWrapper(val media: MediaWrapper, val info: LyricsInfo?)
