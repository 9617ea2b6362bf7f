/*
 * Bundles lyrics with their media item and an open input stream as one value.
 */
package app.core

import com.music.player.data.Lyrics
import com.music.player.media.MediaWrapper
import java.io.InputStream

data class LyricsWrap(val lyrics: Lyrics, val mediaWrapper: MediaWrapper, val inputStream: InputStream)
