package app.core

import com.music.v4.gui.model.PlaylistInfo

/** The extra of a playlist's operation row: the playlist and the screen that handles its buttons. */
class PlaylistOperationListener(val playlistInfo: PlaylistInfo?, val playlistOperator: PlaylistCallbacks?)
