package app.core

import com.music.v4.gui.model.PlaylistInfo
import com.trello.rxlifecycle.components.RxFragment

/**
 * The extra of a playlist's recommended-songs row: the playlist the recommendations are for and the
 * fragment whose lifecycle the recommendation list follows.
 */
class RecommendContentExtra(
    val playlistInfo: PlaylistInfo,
    val fragment: RxFragment?
)
