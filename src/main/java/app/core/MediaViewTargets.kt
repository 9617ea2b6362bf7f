package app.core

import com.music.player.media.MediaWrapper

/** Whether the media's album can be opened: its album carries a link (see IntentNavigator.viewAlbum). */
fun canViewAlbum(media: MediaWrapper): Boolean = !media.album?.action.isNullOrBlank()

/** Whether the media's artists can be opened: it names at least one (see IntentNavigator.viewMediaArtists). */
fun canViewArtist(media: MediaWrapper): Boolean = media.artists.isNotEmpty()
