package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaLibraryManager
import com.music.player.media.MediaWrapper
import com.music.v4.gui.mixlist.viewholder.PlaylistItem
import music.download.free.muiscplayer.offline.mp3player.R

/**
 * Builds the built-in playlists by type: 1 new playlist (no media), 2 liked, 3 recently played,
 * 4 most played, 7 downloaded songs, 8 songs with lyrics. The unread mark (status 1) of liked and
 * downloaded songs comes from PlaylistGuideManager. Reads the library, so call it off the main thread.
 */
class PlaylistItemFactory {

    fun createItem(type: Int): PlaylistItem {
        val library = MediaLibraryManager.getInstance()
        val res = MusicPlayerApplication.getAppResources()
        return when (type) {
            1 -> PlaylistItem(title = res.getString(R.string.vc), mediaList = mutableListOf(), type = 1)
            2 -> PlaylistItem(
                title = res.getString(R.string.zk), mediaList = library.favoriteMedia.toMutableList(), type = 2,
                status = PlaylistGuideManager.getFirstAddLikeFlag()
            )
            3 -> PlaylistItem(title = res.getString(R.string.zj), mediaList = library.queryMediaFromDb(100, 1).toMutableList(), type = 3)
            4 -> PlaylistItem(title = res.getString(R.string.zm), mediaList = library.getPlayableMedia(100, 1).toMutableList(), type = 4)
            7 -> PlaylistItem(
                title = res.getString(R.string.playlist_downloaded),
                mediaList = library.getCopyRightDownloadItems(true).toMutableList(), type = 7,
                status = PlaylistGuideManager.getDownloadSongsFlag()
            )
            8 -> PlaylistItem(
                title = res.getString(R.string.zl),
                mediaList = library.audioItems.filter { it.lyrics != null }
                    .sortedByDescending { it.startPosition }.toMutableList<MediaWrapper>(),
                type = 8
            )
            else -> PlaylistItem(title = null, type = type)
        }
    }
}
