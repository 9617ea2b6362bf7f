/*
 * StreamParser fixed to produce LyricsInfo, adding no members of its own.
 */
package app.core

import com.music.player.feature.lyrics.model.LyricsInfo

interface LyricsStore : StreamParser<LyricsInfo>
