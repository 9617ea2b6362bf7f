package app.core

import com.music.player.app.MusicPlayerApplication
import com.music.player.media.MediaLibraryManager
import com.music.v4.gui.mixlist.viewholder.PlaylistItem

/**
 * The playlists tab's data, read fresh from the library on each access: the built-in playlists by
 * type, the user's own (created) playlists, the collected online playlists, and the extra entries
 * listed after them (songs with lyrics, when there are any).
 */
class PlaylistModel {

    private val factory = PlaylistItemFactory()

    fun getPlaylist(type: Int): PlaylistItem = factory.createItem(type)

    /** Created playlists: no description (so they count as "created"); status is the unread mark. */
    val localPlaylists: List<PlaylistItem>
        get() = MediaLibraryManager.getInstance().playlists.map { playlist ->
            PlaylistItem(
                title = playlist.title,
                subTitle = MediaUtils.formatPluralCount(MusicPlayerApplication.getAppContext(), playlist.media.size),
                cover = playlist.description,
                mediaList = playlist.media.toMutableList(),
                type = 6,
                createTime = playlist.dateAdded,
                status = playlist.sortOrder,
            )
        }

    /** Collected online playlists: the description holds the title they are looked up by. */
    val remotePlaylists: List<PlaylistItem>
        get() = MediaLibraryManager.getInstance().onlinePlaylists.map { playlist ->
            PlaylistItem(
                id = playlist.id,
                title = playlist.name,
                subTitle = MediaUtils.formatPluralCount(MusicPlayerApplication.getAppContext(), playlist.medias.size),
                cover = playlist.coverUrl,
                mediaList = playlist.medias.toMutableList(),
                type = 6,
                createTime = playlist.createTime,
                status = playlist.playlistStatus,
                description = playlist.title,
            )
        }

    val extraPlaylists: List<PlaylistItem>
        get() = listOf(factory.createItem(8)).filter { !it.mediaList.isNullOrEmpty() }
}
